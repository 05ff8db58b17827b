package ir.calvarex.calvarex_passenger.ui.theme

import androidx.compose.ui.graphics.Color
import ir.calvarex.calvarex_passenger.activity.theme.TurquoiseDefault

/** The app's default background colour, the one CalvarexColors.background starts from. */
val CalvarexBackground: Color = TurquoiseDefault
