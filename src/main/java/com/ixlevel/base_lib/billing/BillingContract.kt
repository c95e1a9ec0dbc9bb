/*
 * Service type codes used as keys by BillingInstrument's session methods.
 */
package com.ixlevel.base_lib.billing

const val SERVICE_TYPE_MEETING_ASST = "MEET" //全程翻译
const val SERVICE_TYPE_INTERPRETER = "TRANS" //现场翻译
const val SERVICE_TYPE_PROMPT = "PROMPT" //提词器
