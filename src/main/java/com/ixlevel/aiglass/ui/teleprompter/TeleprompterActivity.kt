/*
 * Lists the teleprompter articles stored in the local database and lets the user search, sort,
 * create, import, select and delete them. Once the activity is started, a lifecycle-bound
 * coroutine collects the article DAO's getAll stream into the in-memory `files` list. That list is
 * the single source for both the sorted view that submitSortedList pushes to FileAdapter and the
 * filtered, highlighted view built by the search listener. Imported file text arrives through the
 * FileHandler callbacks, and the new-file screen opens with that text attached as extras. Deletion
 * maps the adapter's selected positions to ids and removes those rows on the IO dispatcher.
 */
package com.ixlevel.aiglass.ui.teleprompter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TeleprompterArticleEntity
import com.ixlevel.aiglass.database.toFileItem
import com.ixlevel.aiglass.dialog.LoadingDialog
import com.ixlevel.aiglass.new_ui.compose.ComposeEntryActivity
import com.ixlevel.aiglass.new_ui.compose.navigation.Screen
import com.ixlevel.aiglass.plugins.searchplugin.SearchPlugin
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.FileHandler
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.utils.AppUtil

import java.text.Collator
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeleprompterActivity : AppCompatActivity(), FileHandler.FileReadResultCallback,
    FileAdapter.OnClearQueryListener {
    private lateinit var tvTotalFiles: TextView
    private lateinit var fileAdapter: FileAdapter
    /**
     * PRIMARY strength makes the comparison ignore case and accent differences. It backs the
     * initials sort mode in submitSortedList.
     */
    private val collator =
        Collator.getInstance(Locale.CHINA).apply { strength = Collator.PRIMARY }
    /**
     * Chooses between newest-first order (true) and collator name order (false). The sort button
     * flips it.
     */
    private var sortByTime = true
    private lateinit var searchPlugin: SearchPlugin
    private lateinit var fileHandler: FileHandler
    /**
     * Holds the full, unfiltered article list from the latest database emission. Both sorting and
     * search work from this list rather than from the adapter's current contents.
     */
    private var files = listOf<FileItem>()
    /**
     * Created lazily, so the dialog is only built when an import first succeeds.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    private val database  by lazy { AppDatabaseProvider.db  }
    /**
     * Sample article inserted into the database once, on the first start, while the first-load
     * preference flag is still unset.
     */
    private val demoText ="示例光电：以硅基GaN技术引领AR智能新时代\n当人工智能浪潮席卷全球，数字经济与实体经济加速融合，我们正迫切需要一座高效连接物理世界与数字信息的桥梁。AR眼镜，正是这样一款重构人机交互、重塑工作生活方式的革命性终端。在这场AR产业化的变革中，示例光电（Example Optics）——依托示例实验室孵化、专注AR产业化的先锋企业，凭借在硅基GaN Micro-LED领域的突破性技术，打破行业瓶颈，树立起全球AR显示技术的新标杆。接下来，让我们从硬核技术、智能场景及研发底蕴三大维度，深度解码示例光电的核心竞争力与未来愿景。\n一、Demo AR眼镜的技术内核：极致显示，突破视觉边界\nDemo AR眼镜绝非普通的穿戴设备，而是集前沿光学、微显示技术与AI智能于一体的“未来交互终端”。其背后的核心技术突破，更是重新定义了AR显示的行业标准，具体体现在两大核心维度：\n1. 百万级亮度Micro-LED微显示技术，攻克强光显示痛点\nDemo AR眼镜搭载示例实验室独家研发的MicroLED-0.13系列微型显示屏，凭借6773 PPI的超高像素密度与640*480的精准分辨率，实现了像素级的清晰成像，画面细腻度远超行业主流水平。更值得行业瞩目的是，其亮度突破100万nits，这一颠覆性指标彻底解决了传统AR眼镜在户外强光环境下“看不清、看不见”的致命痛点——即便是在正午烈日下，眼镜显示的文字、图像依然清晰锐利，真正实现了全天候、全场景的稳定视觉体验。同时，该微显示模组还具备低功耗、体积小的核心优势，为眼镜的轻量化设计与长续航能力提供了坚实保障，让长时间佩戴更舒适、使用更安心。\n2. 硅基GaN技术自主突破，掌握核心话语权\n核心技术自主可控，是企业立足市场的根本。示例光电深度依托示例实验室顶尖的外延研发平台，组建专项技术团队攻克了“GaN外延生长”与“键合”等多项行业卡脖子技术，成功实现硅基GaN Micro-LED技术的自主化突破。相较于传统显示技术，硅基GaN技术不仅大幅提升了发光效率与显示稳定性，更具备成本可控、规模化生产的潜力，为AR显示技术的产业化落地扫清了关键障碍。这一技术突破不仅让示例光电掌握了AR产业的核心话语权，更引领了全球AR显示技术的发展方向，为产品的持续迭代创新注入了源源不断的动力。\n二、全场景智能适配：Demo AR眼镜，你的专属AI生活与商务伴侣\n技术的终极价值在于服务于人。示例光电将强大的AI能力与高频生活、工作场景深度融合，让Demo AR眼镜成为真正懂用户需求的“第二大脑”，全方位提升效率、打破壁垒：\n1. 商务会议全能助手，解放双手专注核心沟通\n针对商务人士高频的会议场景，Demo AR眼镜打造了功能全面的“会议助手”模块。该模块支持中、英、德、日、法等10国语言的实时识别与精准翻译，无论是线下跨国会议还是线上视频沟通，都能实现“说话即翻译、结束即成文”。同时，系统可自动记录会议内容并生成结构化的会议大纲与核心摘要，支持一键导出，直接同步至手机、电脑等终端设备。从此，商务人士无需再分心记录，能够全身心投入到核心观点的碰撞与沟通中，大幅提升会议效率与决策质量。\n2. 无感交互AI入口，智能服务触手可及\n示例光电重构了AI交互逻辑，打造了极致便捷的无感交互入口：在主界面或息屏状态下，用户只需双击电源键，即可瞬间启动AI助手。无论是通过语音直接提问，还是输入文字需求，都能快速获取百科知识、生活服务查询（如天气、路线、航班）、工作方案建议等精准答案。更贴心的是，即便手机处于息屏状态，眼镜端的对话内容也能实时同步至手机，实现多终端信息无缝衔接，真正打造了“随时随地、随叫随到”的随身智能顾问体验。\n3. 场景化智能赋能，从容应对演讲与跨国沟通\n在演讲、汇报等场景中，Demo AR眼镜化身“智能提词器”，支持动态字号调节、滚动速度自定义等个性化设置，文字清晰悬浮于视野中，让演讲者摆脱忘词困扰，自信从容地传递核心观点。在跨国商务洽谈、海外旅行交流等场景中，其毫秒级延迟的实时翻译功能彻底打破了语言壁垒，外语对话如同母语沟通般自然流畅，不仅提升了沟通效率，更让用户在跨文化交流中更具自信，轻松拓展全球社交与商务边界。\n三、研发底蕴：产学研深度融合，构筑不可复制的技术护城河\n不同于普通消费电子品牌的“组装式创新”，示例光电的核心竞争力源于其深厚的科研背景与产学研融合的创新生态，这也是企业持续引领行业革新的核心护城河：\n1. 顶尖人才矩阵，筑牢科研创新根基\n示例光电的发展深度依托示例实验室的科研资源，其核心微显示研发团队汇聚了30名行业顶尖博士，长期深耕硅基GaN核心技术领域，平均拥有10年以上微显示行业研发经验，具备从技术研发到产业化落地的全链条能力。同时，公司与国内顶尖高校的信息工程学院、软件学院等建立深度合作关系，签约10余名高校教授与博士组成专项研发团队，联合攻克“Micro LED全彩化”“光波导轻量化”等行业共性难题，形成了“实验室+企业+高校”的人才培养与技术创新闭环。\n2. 牵头国家级专项，引领产业协同发展\n作为江西省2030工程重大专项“轻量化Micro-LED AR关键技术”的牵头单位，示例光电肩负着推动国内AR产业自主化、规模化发展的使命。公司联合产业链上下游龙头企业，从核心器件、光学设计到终端产品，构建了完整的产业协同创新体系。通过专项研发，不仅加速了自身产品的迭代升级，更推动了整个AR产业链的技术标准制定与协同发展，为我国在全球AR产业竞争中占据有利地位奠定了坚实基础。\n四、结语：以科技之光，照亮智能未来\n各位朋友，Demo AR眼镜的诞生，从来不是技术的简单堆叠，而是示例光电“源于顶尖科研，聚焦AR产业化”核心理念的生动实践。从示例实验室研发的百万级亮度Micro-LED模组，到懂你所需的AI会议助手；从自主可控的硅基GaN核心技术，到产学研融合的创新生态，示例光电正在用硬核科技打破边界，让未来视野变得更加清晰、智能。\n未来已来，将至已至。让我们共同期待，在示例光电引领的硅基Micro-LED时代，每一次凝视都能洞察智慧，每一次沟通都能跨越边界，每一次工作都能高效便捷，每一种生活都能充满可能！\n示例光电，与你共赴智能视觉新时代！谢谢大家！"
    /**
     * Holds the last query that was acted on. The listener compares against it to skip repeated
     * notifications for unchanged text.
     */
    private var currentQuery = ""

    /**
     * 显示高亮搜索结果
     */
    private fun TeleprompterActivity.setupHighlightGenerator() {
        // Each item is highlighted by passing the item text first and the query second to
        // SearchPlugin.highlightText.
        searchPlugin.setHighlightGenerator { query, itemText ->
            SearchPlugin.highlightText(itemText, query)
        }
    }

    /**
     * Every changed query rebuilds the adapter list from `files`. An empty query restores all
     * items with displayText cleared. Otherwise, only items whose name or content contains the
     * query, ignoring case, are kept, and each gets a highlighted display text.
     */
    private fun TeleprompterActivity.setupSearchListener() {
        searchPlugin.setOnQueryChangedListener { _, _, query: String ->
            if (query == currentQuery) return@setOnQueryChangedListener
            currentQuery = query
            LogUtils.info("setOnQueryChangedListener", "setOnQueryChangedListener  $query")

            val filteredList = if (query.isEmpty()) {
                files.map { it.copy(displayText = null) }
            } else {
                files.filter {
                    it.fileName.contains(query, true) || it.fileContent.contains(query, true)
                }.map { item ->
                    val spanned = buildHighlightedItem(item, query)
                    item.copy(displayText = spanned)
                }
            }
            // The total label shows the filtered count, so it drops while a query is active.
            fileAdapter.submitList(filteredList)
            // 更新总文件数
            tvTotalFiles.text = getString(R.string.n_total_items, filteredList.size)
        }
    }

    /**
     * A name match wins over a content match. With name "Demo", content "abc GaN" and query "gan",
     * the name misses, so the content index is 4. The snippet is cut around index 4 with length 3
     * and shown as "Demo   <snippet>" with the query highlighted. If neither matches, the plain
     * name is returned.
     */
    private fun buildHighlightedItem(
        item: FileItem,
        query: String
    ): SpannableString {
        val lowerQuery = query.lowercase()
        val lowerName = item.fileName.lowercase()
        val lowerContent = item.fileContent.lowercase()

        return when {
            lowerName.contains(lowerQuery) ->
                SearchPlugin.highlightText(item.fileName, query)

            lowerContent.indexOf(lowerQuery).let { startIndex ->
                startIndex != -1
            } -> {
                val start = lowerContent.indexOf(lowerQuery)
                val snippet = SearchPlugin.extractSnippet(item.fileContent, start, query.length)
                SearchPlugin.highlightText("${item.fileName}   $snippet", query)
            }

            else -> SpannableString(item.fileName) // 兜底逻辑
        }
    }

    companion object {}


    /**
     * FileAdapter calls this through the OnClearQueryListener registered in onCreate. It resets
     * the search bar, which in turn fires the query listener with an empty query.
     */
    override fun clearQuery() {
        searchPlugin.clearQuery()
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onCreate(savedInstanceState: Bundle?) {
        //设置透明状态栏
        BarUtils.transparentStatusBar(this)
        // 隐藏底部导航栏（虚拟按键区域）
        BarUtils.setNavBarVisibility(this, false)
        // The status and navigation bar adjustments above run before super.onCreate and
        // setContentView.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teleprompter)

        val rlSelectBar = findViewById<RelativeLayout>(R.id.rl_select_bar)!!
        val titleBar = findViewById<TopBarWidget>(R.id.title_bar)!!
        val llFileBar = findViewById<LinearLayout>(R.id.ll_file_bar)!!
        val llDeleteBar = findViewById<LinearLayout>(R.id.ll_delete_bar)!!
        val rvFiles = findViewById<RecyclerView>(R.id.rvFiles)!!
        val rlTotalFileBar = findViewById<RelativeLayout>(R.id.rl_total_file_bar)!!
        val rlDeleteFileBar = findViewById<RelativeLayout>(R.id.rl_delete_file_bar)!!
        tvTotalFiles = findViewById<TextView>(R.id.tv_total_files)!!
        val tvDeleteFiles = findViewById<TextView>(R.id.tv_delete_files)!!
        val tvSort = findViewById<TextView>(R.id.tv_sort)!!

        // In selection mode, the normal title, file and total bars are set to INVISIBLE, so they
        // keep their layout space. The select and delete bars take their place.
        fileAdapter = FileAdapter().apply {
            setOnSelectionModeChangeListener(object : FileAdapter.OnSelectionModeChangeListener {
                override fun onSelectionModeChanged(isActive: Boolean) {
                    titleBar.visibility = if (isActive) View.INVISIBLE else View.VISIBLE
                    llFileBar.visibility = if (isActive) View.INVISIBLE else View.VISIBLE
                    rlTotalFileBar.visibility = if (isActive) View.INVISIBLE else View.VISIBLE
                    rlSelectBar.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
                    llDeleteBar.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
                    rlDeleteFileBar.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
                }

                @SuppressLint("SetTextI18n")
                override fun onSelectedItemsChanged(selectedCount: Int) {
                    tvDeleteFiles.text = getString(R.string.n_items_selected, selectedCount)
                }
            })
            setOnClearQueryListener(this@TeleprompterActivity)
        }
        // A span count of 1 gives a single-column list.
        rvFiles.layoutManager = GridLayoutManager(this, 1)
        rvFiles.adapter = fileAdapter

        // repeatOnLifecycle runs this block each time the activity reaches STARTED and cancels it
        // on STOP. The getAll collection below therefore restarts, and delivers fresh data, after
        // every return to the foreground.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The flag defaults to true, so the sample article is inserted only on the very
                // first start.
                if (SPUtils.getInstance().getBoolean("sp_fist_laod_text", true)) {
                    val teleprompterArticleEntity = TeleprompterArticleEntity(
                        UUID.randomUUID().toString(),
                        "演示文档",
                        LocalDateTime.now()
                            .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")),
                        demoText,
                        ""
                    )

                    database.TeleprompterArticleDao().insert(teleprompterArticleEntity)
                    // The flag is written only after insert returns. If the insert throws, the
                    // flag stays set and the sample is attempted again on the next start.
                    SPUtils.getInstance().put("sp_fist_laod_text", false)
                }
                // 收集数据
                database.TeleprompterArticleDao().getAll()
                    .collect { database ->
                        // 处理加载的数据，例如更新 UI
                        files = database.map { teleprompterArticleEntity ->
                            teleprompterArticleEntity.toFileItem()
                        }
                        // Each emission replaces `files` and re-applies the current sort mode,
                        // regardless of any active search query.
                        submitSortedList()
                    }
            }
        }

        findViewById<LinearLayout>(R.id.btnNew)!!.setOnClickListener {
            startActivity(Intent(this, TeleprompterNewFileActivity::class.java))
        }

        // 导入按钮
        findViewById<LinearLayout>(R.id.btnImport)!!.setOnClickListener {
            // FileHandler was constructed with this activity, which implements
            // FileReadResultCallback. The picked file's outcome therefore comes back through
            // onReadSuccess or onReadFailure.
            fileHandler.openFilePicker(this)
        }

        // 删除按钮
        findViewById<LinearLayout>(R.id.ll_delete_bar)!!.setOnClickListener {
            // Selected entries are positions in the adapter's currentList, which may be the
            // filtered search list. Ids are therefore read from that list, not from `files`.
            val selectedIds = fileAdapter.getSelectedItem().map {
                fileAdapter.currentList[it.toInt()].fileId
            }
            // deleteFiles runs only if the user confirms the dialog, which shows the number of
            // selected ids.
            DialogUtils.showCommon(
                getString(R.string.delete_selected_record, selectedIds.size)
            ) { deleteFiles(selectedIds) }
        }

        // 完成按钮
        findViewById<TextView>(R.id.tv_select_done)!!.setOnClickListener {
            fileAdapter.exitSelectionMode()
        }

        // 全选按钮
        findViewById<TextView>(R.id.tv_select_all)!!.setOnClickListener {
            fileAdapter.selectAll()
        }

        // 排序按钮
        tvSort.setOnClickListener {
            // Switches the sort mode, updates the label to name the new mode, and re-sorts the
            // full list.
            sortByTime = !sortByTime
            tvSort.text =
                getString(if (sortByTime) R.string.sort_by_time else R.string.sort_by_initials)
            submitSortedList()
        }
        // 初始化文件处理器
        // 设置最大文件大小为 255KB
        val maxFileSizeBytes = 255 * 1024  // 255KB = 255 * 1024 字节
        // 255 * 1024 = 261120 bytes is the size limit handed to FileHandler. FileHandler must
        // exist before the import button is used, and onCreate finishes before any click can
        // arrive.
        fileHandler = FileHandler(this, maxFileSizeBytes)
        // 初始加载
        refreshFileCount(tvTotalFiles)
        // Creates the search bar after fileAdapter and tvTotalFiles are assigned, because the
        // query listener writes to both.
        setupSearchBar()
        //适配底部导航栏
        NavigationBarUtils.adjustWindowsInsets(this)

        //如果支持store，设置store图标
        if (AppUtil.isSupportStore()) {
            // The store icon is shown and wired only when AppUtil reports store support. Otherwise
            // the right image keeps its layout defaults.
            titleBar.getRightImageView().setImageResource(R.mipmap.ic_store)
            titleBar.getRightImageView().visibility = View.VISIBLE
            titleBar.getRightImageView().setOnClickListener {
                ComposeEntryActivity.startScreen(this, Screen.Store)
            }
        }

    }
    /**
     * 回调：文件读取失败
     */
    override fun onReadFailure(errorMessage: String) {
        // A read failure is only logged; nothing is shown to the user here.
        LogUtils.error("错误: $errorMessage")
    }

    /**
     * 回调：文件读取成功
     */
    override fun onReadSuccess(name: String, content: String, fileSize: Int) {
        // The dialog is shown first, then the coroutine waits 1000 ms before dismissing it and
        // opening the editor. The dialog therefore stays up for about one second.
        loadingDialog.show(getString(R.string.processing_text))
        // 确保在主线程执行 UI 操作
        MainScope().launch {
            // Drops the last extension: "notes.txt" becomes "notes" and "a.b.txt" becomes "a.b". A
            // name with no dot, such as "readme", is passed through unchanged.
            val displayName = name.substringBeforeLast(".", name)
            val fileDate = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"))
            delay(1000)
            loadingDialog.dismiss()
            // The editor receives the name, a timestamp in the same "yyyy/MM/dd HH:mm:ss" pattern
            // as the sample article, and the full file text as extras.
            val intent = Intent(this@TeleprompterActivity, TeleprompterNewFileActivity::class.java)
            intent.putExtra("fileName", displayName)
            intent.putExtra("fileDate", fileDate)
            intent.putExtra("fileContent", content)
            startActivity(intent)
        }

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * 删除记录
     */
    fun deleteFiles(selectedFiles: List<String>) {
        // Deletes the ids one at a time on the IO dispatcher, then leaves selection mode and shows
        // a toast with the count on the main thread. If any delete throws, the earlier ones stay
        // deleted and the error is only logged, with no toast.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    selectedFiles.forEach { fileId ->
                        database.TeleprompterArticleDao().delete(fileId)
                    }
                }
                withContext(Dispatchers.Main) {
                    fileAdapter.exitSelectionMode()
                    ToastUtils.showShort(getString(R.string.deleted_n_records, selectedFiles.size))
                }
            } catch (e: Exception) {
                LogUtils.info("删除失败: ${e.message}")
            }
        }
    }

    /**
     * 刷新文件总数
     */
    private fun refreshFileCount(
        tvTotalFiles: TextView
    ) {
        // Collects the DAO's article count stream and writes each value into the total label. This
        // runs alongside the search listener, which also sets that label to the filtered count.
        lifecycleScope.launch {
            try {
                database.TeleprompterArticleDao().getArticleCount().collect { it ->
                    withContext(Dispatchers.Main) {
                        // 更新总文件数
                        tvTotalFiles.text = getString(R.string.n_total_items, it)
                    }
                }
            } catch (e: Exception) {
                LogUtils.info("获取失败: ${e.message}")
            }
        }
    }

    /**
     * Time mode orders by fileDate, descending. The pattern used in this file is zero-padded from
     * year down to seconds, so for such values text order matches time order and the newest comes
     * first. Name mode orders by the collator.
     */
    private fun submitSortedList() {
        val list = if (sortByTime) files.sortedByDescending { it.fileDate } else {
            files.sortedWith { a, b ->
                collator.compare(a.fileName, b.fileName)
            }
        }
        fileAdapter.submitList(list)
        // Scrolls back to the top after each resort. The scroll is posted to the view's queue
        // rather than run inside submitList, and runCatching discards any failure to find the
        // view.
        runCatching {
            val rv = findViewById<RecyclerView>(R.id.rvFiles)!!
            rv.post { rv.scrollToPosition(0) }
        }
    }


    /**
     * Builds the SearchPlugin to fill the search frame. Its highlight generator and query listener
     * are installed before the plugin is added to the layout.
     */
    private fun setupSearchBar() {
        val searchBar = findViewById<FrameLayout>(R.id.fl_search)!!
        searchPlugin = SearchPlugin(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setScene(1)
            setHint(getString(R.string.history_search))
        }
        setupHighlightGenerator()  // 初始化高亮
        setupSearchListener()       // 监听搜索
        searchBar.addView(searchPlugin)
    }

}
