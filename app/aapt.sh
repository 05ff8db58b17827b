#!/bin/bash
set -e
aars=../android-libs/target/aars
sources=() packages=()
for lib in "$aars"/*/; do
  name=$(basename "$lib")
  [ -d "$lib/res" ] || continue
  out=target/aar-res/$name
  if [ ! -d "$out" ]; then
    rm -rf "$out.tmp" && mkdir -p target/aar-res && cp -r "$lib/res" "$out.tmp"
    find "$out.tmp" -name '*.xml' -exec sed -i -E -e 's#<id( [^>]*)/>#<item type="id"\1/>#g' \
      -e 's# android:lStar="[^"]*"##g' -e '/<attr name="android:lStar" *\/>/d' {} +
    mv "$out.tmp" "$out"
  fi
  sources+=(-S "$out")
  packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p target/generated-sources/r
sed '/android:dataExtractionRules=/d' ../src/main/AndroidManifest.xml > target/AndroidManifest.xml
log=target/aapt.log
if ! aapt package -f -m -M target/AndroidManifest.xml -S ../src/main/res "${sources[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_ >"$log" 2>&1; then
  cat "$log" >&2
  exit 1
fi
