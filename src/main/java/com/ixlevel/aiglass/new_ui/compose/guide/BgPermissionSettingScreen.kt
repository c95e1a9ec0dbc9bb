/*
 * Shows a guide for letting the app run in the background on different phone brands. It has two
 * parts: a list of brands, and then a scrolling list of steps with pictures for the brand the user
 * picks. BgPermissionSettingScreen keeps the chosen brand in remembered state. When that state is
 * null it shows BrandSelectionScreen, and otherwise GuideDetailScreen. Picking a brand sets the
 * state. Back from the detail view, either by system back or by the top bar arrow, clears the
 * state and returns to the list. Both views put the Android TopBarWidget view inside Compose
 * through AndroidView.
 */
package com.ixlevel.aiglass.new_ui.compose.guide

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.new_ui.compose.navigation.LocalNavController
import com.ixlevel.aiglass.ui.widget.TopBarWidget

@Composable
fun BgPermissionSettingScreen() {
    val navController = LocalNavController.current
    // remember reads allBrands once when this screen enters composition and reuses that list on
    // every recomposition.
    val brands = remember { PhoneBrandConfig.allBrands }
    // Null means the brand list is shown. This uses plain remember, so the choice survives
    // recomposition but not recreation of the activity.
    var selectedBrand by remember { mutableStateOf<PhoneBrandConfig?>(null) }

    if (selectedBrand == null) {
        BrandSelectionScreen(
            brands = brands,
            onBrandSelected = { selectedBrand = it }
        )
    } else {
        // The delegated property is read again here, and the else branch means it is non-null in
        // this composition.
        GuideDetailScreen(
            brand = selectedBrand!!,
            onBack = { 
                // Return to the brand list first, leave the screen only when no brand is selected
                if (selectedBrand != null) {
                    selectedBrand = null
                } else {
                    navController.navigateUp()
                }
            }
        )
    }
}

@Composable
fun BrandSelectionScreen(
    brands: List<PhoneBrandConfig>,
    onBrandSelected: (PhoneBrandConfig) -> Unit
) {
    // This is null when no back-dispatcher owner is provided, and then the top bar arrow does
    // nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory runs only when the view is created. The title and click listener are set
        // once and are not refreshed on recomposition.
        AndroidView(
            factory = { context ->
                TopBarWidget(context).apply {
                    setText(context.getString(R.string.allow_background))
                    getLeftImageView().setColorFilter(context.getColor(R.color.tint))
                    getLeftImageView().setOnClickListener {
                        // Going through the dispatcher runs whichever back callback is registered.
                        // On this list no BackHandler from this file is active, so back leaves the
                        // guide.
                        backDispatcher?.onBackPressed()
                    }
                }
            }
        )
        Spacer(Modifier.height(15.dp))

        Text(
            text = stringResource(R.string.select_phone_enable_background_whitelist),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 39.dp),
            color = colorResource(R.color.color_text_title_50),
            fontSize = 14.sp,
            lineHeight = 20.sp
        )

        Spacer(Modifier.height(13.dp))

        // weight(1F) gives this column the height left below the header texts. It is a plain
        // Column, not lazy or scrollable, so every brand is composed at once.
        Column(
            modifier = Modifier.weight(1F),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            brands.forEach { brand ->
                BrandItem(
                    name = stringResource(brand.displayStringRes),
                    onClick = { onBrandSelected(brand) }
                )
            }
        }
    }
}

@Composable
fun BrandItem(
    name: String,
    onClick: () -> Unit
) {
    // Modifier order matters here. The first 20 dp padding is a margin outside the rounded card,
    // and the clickable area covers only the 50 dp card. The last padding indents the row 20 dp
    // inside the card.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(colorResource(R.color.background_layout), RoundedCornerShape(10.dp))
            .height(50.dp)
            .clickable { onClick() }
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // SpaceBetween pushes the name to the start and the arrow to the end of the card.
        Row(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = name,
                color = colorResource(R.color.color_text_title_90),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            Icon(
                painter = painterResource(R.mipmap.ic_right_arrow),
                contentDescription = "Select",
                modifier = Modifier.size(16.dp),
                tint = colorResource(R.color.tint)
            )
        }
    }
}


@Composable
fun GuideDetailScreen(
    brand: PhoneBrandConfig,
    onBack: () -> Unit
) {
    // The key is brand, so the steps are read again if a different brand is passed. The state is
    // never written, so it only caches guideSteps.
    val steps by remember(brand) {
        mutableStateOf(brand.guideSteps)
    }

    // This catches system back while the detail view is shown, so the handler in
    // BgPermissionSettingScreen clears the selection instead of the screen being left.
    BackHandler {
        onBack()
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory captures brand and onBack once. Going back to the list removes this view, so
        // choosing another brand builds a new top bar with the new title.
        AndroidView(
            factory = { context ->
                TopBarWidget(context).apply {
                    setText(context.getString(brand.displayStringRes))
                    getLeftImageView().setColorFilter(context.getColor(R.color.tint))
                    getLeftImageView().setOnClickListener {
                        onBack()
                    }
                }
            }
        )

        // padding is applied after weight, so the 20 dp inset sits inside the height the list is
        // given. There is 32 dp between step blocks.
        LazyColumn(
            modifier = Modifier
                .weight(1F)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            content = {
                items(steps) { step ->
                    StepItemWithImages(step)
                }
            }
        )

    }
}

@Composable
fun StepItemWithImages(step: Step) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title, description and instructions are stacked with 7 dp and 5 dp gaps. The
            // instructions use the dimmer 50 colour.
            Text(
                text = step.title,
                color = colorResource(R.color.color_text_title_90),
                fontSize = 20.sp
            )

            Spacer(Modifier.height(7.dp))

            Text(
                text = step.description,
                color = colorResource(R.color.color_text_title_90),
                fontSize = 16.sp
            )

            Spacer(Modifier.height(5.dp))

            Text(
                text = step.instructions,
                color = colorResource(R.color.color_text_title_50),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }

        Spacer(Modifier.height(18.dp))

        val imageResIds = step.imageResIds
        // A step with no images skips the grid. Only the 18 dp spacer above follows its text.
        if (imageResIds.isNotEmpty()) {
            // Images are laid out two per row. For example, five ids give [[a, b], [c, d], [e]],
            // so there are three rows 30 dp apart.
            val rows = imageResIds.chunked(2)

            Column(
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                rows.forEach { rowImages ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each image has weight 1 and a fixed height of 330 dp. FillBounds
                        // stretches the picture to that box without keeping its aspect ratio.
                        rowImages.forEach { resId ->
                            Image(
                                painter = painterResource(resId),
                                contentDescription = "Step illustration",
                                modifier = Modifier
                                    .weight(1f)
                                    .height(330.dp),
                                contentScale = ContentScale.FillBounds
                            )
                        }

                        // Fill the empty slot so a lone image keeps the width of a full row's image
                        if (rowImages.size < 2) {
                            // With one image the spacer weight is 2 - 1 = 1, the same as the
                            // image. The image then takes half of the row width minus the 10 dp
                            // gap, just as in a full row.
                            Spacer(Modifier.weight((2 - rowImages.size).toFloat()))
                        }
                    }
                }
            }
        }
    }
}
