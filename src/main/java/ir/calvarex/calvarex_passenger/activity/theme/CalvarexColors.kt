/*
 * Holds the app's color palette as one immutable value with a default for every role, so a theme
 * can be built by naming only the colors it changes.
 */
package ir.calvarex.calvarex_passenger.activity.theme

import androidx.compose.ui.graphics.Color

/**
 * Some defaults read earlier parameters: passing primaryOrange to the constructor also recolors
 * enableButton, icons, primary and iconPersian, and primaryPersian feeds onBackground and
 * secondaryPersian. A copy(primaryOrange = ...) call does not do this, because copy passes the
 * existing values of those fields.
 */
data class CalvarexColors(
    val primaryPurple:Color= PurpleFigma,
    val primaryOrange:Color= OrangeDefault,
    val primaryPersian:Color= TurquoiseDefault,
    val trans: Color= Transparent,
    val background:Color= TurquoiseDefault,
    val white:Color=Color.White,
    val black:Color= Black,
    val enableButton: Color = primaryOrange,
    val disableButton: Color = OrangeLiteDefault,
    val border: Color = LightGray,
    val hint: Color = Gray,
    val grayBG: Color = UltraLiteGray,
    val grayBGLite: Color = BackgroundLight,
    val text: Color = Color.White,
    val icons: Color = primaryOrange,
    val textEnableButton: Color = Color.White,
    val textDisableButton: Color = Color.Black,
    val trueCheckBox: Color = Green,
    val success: Color = Green,  // رنگ موفقیت
    val error: Color = Red,      // رنگ خطا
    val warning: Color = Yellow, // رنگ هشدار
    val info: Color = Blue,       // رنگ اطلاعات
    val primary: Color = primaryOrange,
    val onBackground: Color = primaryPersian,
    val secondaryPersian: Color = primaryPersian,
    val iconPersian: Color = primaryOrange,
    val colorBorderDropDownMenu: Color = LightGray,
    val greyScale400: Color = Gray

)
