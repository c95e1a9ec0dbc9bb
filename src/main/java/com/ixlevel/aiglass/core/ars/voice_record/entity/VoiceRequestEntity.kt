/*
 * Full request body: audio must be given, while request and user get new default objects.
 */
package com.ixlevel.aiglass.core.ars.voice_record.entity

data class VoiceRequestEntity(
    val audio: AudioBean,
    val request: RequestBean = RequestBean(),
    val user: UserBean = UserBean()
)
