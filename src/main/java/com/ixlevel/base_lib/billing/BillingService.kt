/*
 * Restricts annotated String values to the three service type codes at source level.
 */
package com.ixlevel.base_lib.billing

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(
    value = [SERVICE_TYPE_MEETING_ASST, SERVICE_TYPE_INTERPRETER, SERVICE_TYPE_PROMPT]
)
@Retention(AnnotationRetention.SOURCE)
annotation class BillingService
