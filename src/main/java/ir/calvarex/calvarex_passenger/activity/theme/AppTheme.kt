package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.runtime.Composable

object AppTheme {
    /**
     * Resolves to the nearest ProvideAppColors value, or to CalvarexColors() defaults when no
     * provider wraps the caller.
     */
    val colors: CalvarexColors
        @Composable
        get() = LocalCalvarexColors.current  // همیشه اول این رو استفاده کن برای دریافت رنگ‌ها

    val typography = CalvarexTypography()
}
