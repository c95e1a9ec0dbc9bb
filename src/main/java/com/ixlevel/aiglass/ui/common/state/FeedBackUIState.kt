/*
 * Holds the feedback form: device, question type, frequency, description, image count, log upload
 * and loading flags, the picked images and device choices. Two LiveData flags ask the page to open
 * the device and frequency pickers.
 */
package com.ixlevel.aiglass.ui.common.state

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.bean.LocalMedia
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class FeedBackUIState : StateHolder() {

     var deviceName = State(XCResourceUtil.getString(R.string.eyewe))
     /**
      * These starting texts are replaced in init, so the form first shows the values set there.
      */
     var questionType = State(Utils.getApp().getString(R.string.feed_back_question_type))
     var problemFrequency = State(Utils.getApp().getString(R.string.feed_back_tip_select))
     var problemDesc = State("")
     var imageCount = State(0)
     var uploadLogEnabled = State(true)
     var isLoading = State(false)
     /**
      * A plain list, so changes here notify no observer; imageCount is the observable count.
      */
     val imageList = ArrayList<LocalMedia>()
     val deviceList = MutableLiveData<List<String>>()

     val showDeviceDialog = MutableLiveData(false)
     val showFrequencyDialog = MutableLiveData(false)


     /**
      * Runs after the field initializers, so these values override the ones given above.
      */
     init {
          commonTitleBean.get()?.title = Utils.getApp().getString(R.string.feed_back_title)
          questionType.set( XCResourceUtil.getString(R.string.eyewear_system_firmware_upgrade))
          problemFrequency.set( XCResourceUtil.getString(R.string.definitely_appear))
          problemDesc.set( XCResourceUtil.getString(R.string.problem_describe))
     }


}
