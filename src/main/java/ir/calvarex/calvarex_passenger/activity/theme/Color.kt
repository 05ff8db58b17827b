package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// ==========================================
// 1. Base & Fallback Colors
// ==========================================
// Primary & Default Theme Colors
val PurpleFigma = Color(0xFF2D0433)
val OrangeDefault = Color(0xFFF48320)
val TurquoiseDefault = Color(0xFF2EBEDE)
/**
 * OrangeDefault at alpha 0x80, about 50% opacity (128/255).
 */
val OrangeLiteDefault = Color(0x80F48320)

// Neutral Colors
val Gray = Color(0xFF757575)
/**
 * Alpha 0x29 is 41/255, about 16% opacity.
 */
val UltraLiteGray = Color(0x29D8D8D8)

val LightGray = Color(0xFFBDBDBD)
val BackgroundLight = Color(0xFFFAFAFA)
val Black = Color(0xFF2E3138)

// Semantic Colors
val Green = Color(0xFF4CAF50)
val Red = Color(0xFFE53935)
val Yellow = Color(0xFFFFC107)
val Blue = Color(0xFF2196F3)
val Transparent = Color(0x00FFFFFF)


/**
 * Static local: providing a new value recomposes the whole subtree under the provider, not only
 * readers.
 */
val LocalCalvarexColors = staticCompositionLocalOf { CalvarexColors() }

// ==========================================
// 3. Dynamic Theming Helpers
// ==========================================

// تابع کمکی برای تبدیل رشته هگزادسیمال به رنگ Compose
private fun parseColorHex(hex: String, fallback: Color = OrangeDefault): Color {
    // Accepts "#RRGGBB", "#AARRGGBB", "RRGGBB" and "AARRGGBB"; any other form goes to parseColor
    // unchanged.
    var cleanHex = hex.trim()

    // تبدیل فرمت‌های مختلف به ARGB برای سازگاری با Compose Color
    if (cleanHex.startsWith("#") && cleanHex.length == 7) {
        cleanHex = "#FF${cleanHex.substring(1)}" // RGB -> ARGB
    } else if (cleanHex.startsWith("#") && cleanHex.length == 9) {
        // با # و با شفافیت -> بدون تغییر به Color.parseColor داده می‌شود
    } else if (!cleanHex.startsWith("#") && cleanHex.length == 6) {
        cleanHex = "#FF$cleanHex" // بدون # و بدون شفافیت -> ARGB
    } else if (!cleanHex.startsWith("#") && cleanHex.length == 8) {
        // Eight digits are read as AARRGGBB, so "80F48320" is half-transparent orange, not
        // RRGGBBAA.
        cleanHex = "#$cleanHex" // بدون # ولی با شفافیت -> فرض می‌کنیم ARGB هست
    }

    // Any parse failure yields the fallback, OrangeDefault unless the caller names another.
    return try {
        // استفاده از متد رسمی اندروید با فرمت #AARRGGBB
        // این متد هگز و نام رنگ (مثل "Red") را به عدد Int تبدیل می‌کند
        val colorValue = android.graphics.Color.parseColor(cleanHex)

        // تبدیل عدد Int اندروید به رنگ Compose
        Color(colorValue)
    } catch (e: Exception) {
        // مقدار پیش‌فرض در صورت بروز مشکل
        fallback
    }
}

@Composable
fun dynamicCalvarexColors(
    primaryOrangeHex: String?,
    primaryTurquoiseHex: String?,
): CalvarexColors {
    // استفاده از رنگ داینامیک، در صورت null بودن از رنگ fallback استفاده می‌کند
    val primaryOrangeColor = primaryOrangeHex?.let { parseColorHex(it) } ?: OrangeDefault
    // Null and a malformed string both fall back to TurquoiseDefault.
    val primaryTurquoiseColor = primaryTurquoiseHex?.let { parseColorHex(it, TurquoiseDefault) } ?: TurquoiseDefault

    // Turquoise feeds onBackground and secondaryPersian; every unnamed field keeps its
    // CalvarexColors default.
    return CalvarexColors(
        primaryPersian = primaryOrangeColor,
        onBackground = primaryTurquoiseColor,
        primaryOrange = primaryOrangeColor,
        iconPersian = primaryOrangeColor,
        // فیلدهای دیگر از مقادیر پیش‌فرض گرفته می‌شوند
        secondaryPersian = primaryTurquoiseColor,
    )
}

@Composable
fun ProvideAppColors(
    primaryOrangeHex: String?,
    primaryTurquoiseHex: String?,
    content: @Composable () -> Unit
) {
    // محاسبه رنگ‌های پویا بر اساس ورودی‌ها
    val dynamicColors = dynamicCalvarexColors(primaryOrangeHex, primaryTurquoiseHex)

    // Provide کردن رنگ‌های پویا به درخت Composable
    CompositionLocalProvider(LocalCalvarexColors provides dynamicColors) {
        content()
    }
}
// ==========================================
// 3. Theme System (Color Schemes)
// ==========================================
// Helper function to convert our custom colors to Material ColorScheme
fun CalvarexColors.toMaterialColorScheme(isDark: Boolean): androidx.compose.material3.ColorScheme {
    // Both branches pass the same roles; only the unset roles differ between the dark and light
    // base schemes.
    return if (isDark) {
        androidx.compose.material3.darkColorScheme(
            primary = primaryOrange, // رنگ پیش‌فرض برای برخی Composable ها
            secondary = primaryPersian,
            background = background,
            error = error,
            onError = Color.White,
        )
    } else {
        androidx.compose.material3.lightColorScheme(
            primary = primaryOrange,
            secondary = primaryPersian,
            background = background,
            error = error,
            onError = Color.White,
        )
    }
}
