package com.ixlevel.aiglass.new_ui.common

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutNewcomerGuideBinding
import com.ixlevel.base_lib.base.ui.BaseViewBindingActivity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class NewcomerGuideActivity : BaseViewBindingActivity<ActivityLayoutNewcomerGuideBinding, BaseViewModel>()  {
    override fun contentLayoutId(): Int {
        return R.layout.activity_layout_newcomer_guide
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        binding?.apply {
            titleView.setTitle(XCResourceUtil.getString(R.string.beginner_guidance))

            // Any failure, including an Error thrown while opening or parsing the raw PDF, is
            // swallowed. The screen is then left with an empty viewer rather than crashing.
            try {
                // The guide is bundled as a raw resource, so it needs no network or storage
                // access. Pages scroll vertically and are fitted to the view width.
                pdfView
                    .fromStream(resources.openRawResource(R.raw.newcome_guide))
                    .enableSwipe(true) // allows to block changing pages using swipe
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(DefaultScrollHandle(mActivity))
                    .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                    // spacing between pages in dp. To define spacing color, set view background
                    .spacing(10)
                    .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                    .pageFitPolicy(FitPolicy.WIDTH) // mode to fit pages in the view
                    .pageSnap(true) // snap pages to screen boundaries
                    .nightMode(false) // toggle night mode
                    .load()
            } catch (e: Throwable) {
                // load failures are ignored
            }
        }
    }
}
