/*
 * Builds the content of a warning that the interpretation balance has run out. It is a centered
 * column with a title, an explanatory message, a full-width top-up button and a text offering a
 * switch of translation mode. The button's label is a separate RowScope lambda, the receiver type
 * that Button's content slot takes.
 */
package com.ixlevel.aiglass.new_ui.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Column

val topUpButtonLambda: (@Composable RowScope.() -> Unit) = @Composable {
    Text(text = "Top up", fontSize = 16.sp)
}
/**
 * Takes a ColumnScope receiver but lays out through its own nested Column, which applies the
 * padding and the centering.
 */
val warningDialogLambda: (@Composable ColumnScope.() -> Unit) = @Composable {
    Column(
        modifier = Modifier
            .padding(24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Warning",
            fontSize = 18.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Start alignment only places the wrapped lines of this long message; the column still
        // centers each child as a whole.
        Text(
            text = "The simultaneous interpretation balance " +
                    "has been used up. Would you like to switch to" +
                    " regular translation and continue, or top up to " +
                    "continue using simultaneous interpretation?",
            textAlign = TextAlign.Start,
            fontSize = 15.sp,
            lineHeight = 22.sp,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // 充值按钮
        Button(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            content = topUpButtonLambda
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Switch to document translation",
            modifier = Modifier.padding(8.dp),
            fontSize = 14.sp
        )
    }
}
