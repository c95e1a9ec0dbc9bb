/*
 * Shows the saved translation history records of one kind and lets the user search them, sort them
 * and delete them. loadHistoryData reads records from the Room database on an IO coroutine, caches
 * them in historyList and hands them to the adapter. The search bar filters that cache by building
 * a per-record text through generateHighlightText, which does a blocking database read for each
 * record. Deletion removes rows, and for type 1 records also files, then reloads. initView must
 * run before loadHistoryData, because it sets translateType and creates the adapter that the
 * loader and the search listener both use.
 */
package com.ixlevel.aiglass.ui.translate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.TranslateHistoryEntity
import com.ixlevel.aiglass.databinding.ActivityTranslateHistoryBinding
import com.ixlevel.aiglass.plugins.searchplugin.SearchPlugin
import com.ixlevel.aiglass.ui.widget.TopBarWidget
import com.ixlevel.aiglass.utils.DialogUtils
import com.ixlevel.aiglass.utils.NavigationBarUtils
import com.ixlevel.aiglass.utils.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class TranslateHistoryActivity : AppCompatActivity(), TranslateHistoryAdapter.OnClearQueryListener {
    private lateinit var binding: ActivityTranslateHistoryBinding
    /**
     * The database handle is resolved on first use, which can be inside an IO coroutine or inside
     * generateHighlightText during a search.
     */
    private val databaseLazy = lazy { AppDatabaseProvider.db }
    private val database by databaseLazy

    private lateinit var translateHistoryAdapter: TranslateHistoryAdapter
    private lateinit var totalHistoryBar: RelativeLayout
    private lateinit var deleteHistoryBar: RelativeLayout
    private lateinit var deleteHistoriesText: TextView
    private lateinit var deleteText: TextView
    private lateinit var titleBar: TopBarWidget
    private lateinit var searchBar: SearchPlugin
    /**
     * Unfiltered records from the last load; every search filters from this list, and each reload
     * replaces it.
     */
    private var historyList: List<TranslateHistoryEntity> = emptyList()
    /**
     * A value of 1 or 2 limits loading to that record type; any other value makes loadHistoryData
     * load every record.
     */
    private var translateType = 1

    @SuppressLint("SetTextI18n")
    private fun initView() {
        binding.tvCancel.setOnClickListener { onCancelClick(it) }
        binding.tvAllSelect.setOnClickListener { onAllSelectClick(it) }
        binding.tvContentSort.setOnClickListener { onSortClick(it) }
        totalHistoryBar = findViewById(R.id.rl_total_history_bar)!!
        titleBar = findViewById(R.id.title_bar)!!
        deleteHistoryBar = findViewById(R.id.rl_delete_history_bar)!!
        deleteHistoriesText = findViewById(R.id.tv_delete_histories)!!
        deleteText = findViewById(R.id.tv_delete)!!

        // A missing extra gives 1, so the title is the document title only for 2 and the
        // interpretation title for every other value.
        translateType = intent.getIntExtra("translate_type", 1)
        val title = if (translateType == 2) {
            getString(R.string.doc_trans_history)
        } else {
            getString(R.string.simu_interpretation_history)
        }
        titleBar.setText(title)


        val rvIptranslateHistory = findViewById<RecyclerView>(R.id.rv_translate_history)!!
        rvIptranslateHistory.layoutManager = LinearLayoutManager(this)
        translateHistoryAdapter = TranslateHistoryAdapter(
            onItemClick = { onItemClick(it) },
            onSelectionChanged = { onSelectionChanged(it) },
            onDeleteClick = { onItemDeleteClick(it) }
        )
        // The adapter calls back through clearQuery to reset the search bar's text.
        translateHistoryAdapter.setOnClearQueryListener(this)
        rvIptranslateHistory.adapter = translateHistoryAdapter

        deleteText.setOnClickListener { onDeleteClick(it) }
        setupSearchBar()
    }

    private fun setupSearchBar() {
        val searchContainer: FrameLayout = findViewById(R.id.fl_search)!!
        searchBar = SearchPlugin(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Type 1 maps to scene 2 and every other type to scene 3.
            setScene(if (translateType == 1) 2 else 3)
            setHint(getString(R.string.history_search))
            setHighlightGenerator { query, itemText ->
                buildHighlightText(query, itemText)
            }
            setOnQueryChangedListener { _, _, query ->
                if (query.isEmpty()) {
                    translateHistoryAdapter.setData(historyList)
                    translateHistoryAdapter.setHighlightMap(emptyMap())
                    binding.tvHistoryCount.text = getString(R.string.n_total_items, historyList.size)
                } else {
                    // A record passes when its generated text contains the query, so
                    // generateHighlightText runs twice for each matching record: once here and
                    // once to build the map keyed by record id.
                    val filtered = historyList.filter { history ->
                        generateHighlightText(history, query).contains(query, ignoreCase = true)
                    }
                    val highlightedMap = filtered.associate { history ->
                        history.id to generateHighlightText(history, query)
                    }
                    translateHistoryAdapter.setData(filtered)
                    translateHistoryAdapter.setHighlightMap(highlightedMap)
                    binding.tvHistoryCount.text = getString(R.string.n_total_items, filtered.size)
                }

            }

        }
        // Clearing the container first keeps exactly one search bar in it if this is called again.
        searchContainer.removeAllViews()
        searchContainer.addView(searchBar)
    }

    private fun buildHighlightText(query: String, itemText: String): SpannableString {
        return SearchPlugin.highlightText(itemText, query)
    }

    override fun clearQuery() {
        searchBar.clearQuery()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        super.onCreate(savedInstanceState)
        binding = ActivityTranslateHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must come first, since loadHistoryData reads translateType and the adapter it
        // creates.
        initView()
        loadHistoryData()
        NavigationBarUtils.adjustWindowsInsets(this)
    }

    private fun onCancelClick(view: View) {
        // Leaving selection mode restores the total bar and hides the bottom delete area.
        translateHistoryAdapter.exitSelectionMode()
        totalHistoryBar.visibility = View.VISIBLE
        deleteHistoryBar.visibility = View.INVISIBLE
        binding.llBottomContain.visibility = View.GONE
    }

    private fun onAllSelectClick(view: View) {
        translateHistoryAdapter.allSelect()
    }

    private fun onSortClick(view: View) {
        // The view's selected flag holds the sort mode: the first tap sorts by initials, and the
        // next tap returns to time order.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            translateHistoryAdapter.sortByChar()
            binding.tvContentSort.text = getString(R.string.sort_by_initials)
        } else {
            translateHistoryAdapter.sortByTime()
            binding.tvContentSort.text = getString(R.string.sort_by_time)
        }
    }

    private fun onItemClick(record: TranslateHistoryEntity) {
        val intent = Intent(this, TranslateHistoryItemActivity::class.java).apply {
            // The record id is passed as the session id that the detail screen opens.
            putExtra("session_id", record.id)
        }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @SuppressLint("SetTextI18n")
    private fun onSelectionChanged(selectedCount: Int) {
        // Any selection callback, including a count of zero, switches to the delete bar and shows
        // the count.
        totalHistoryBar.visibility = View.INVISIBLE
        deleteHistoryBar.visibility = View.VISIBLE
        binding.llBottomContain.visibility = View.VISIBLE
        deleteHistoriesText.text = "$selectedCount"
    }

    private fun deleteHistories(records: List<TranslateHistoryEntity>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The count is taken from the requested list, so the toast reports how many were asked
            // for, not how many rows were actually removed.
            val count = records.size
            records.forEach { record ->
                database.TranslateHistoryDao().deleteHistory(record.id)
                // Type 1 records keep a file path in extra; remove that file too
                if (record.type == 1) {
                    val audioFile = File(record.extra)
                    if (audioFile.exists()) audioFile.delete()
                }
            }
            // UI work returns to the main thread; reloading resets both bars and refreshes the
            // cached list.
            withContext(Dispatchers.Main) {
                translateHistoryAdapter.exitSelectionMode()
                loadHistoryData()
                ToastUtils.showShort(getString(R.string.deleted_n_records, count))
            }
        }
    }

    private fun onDeleteClick(view: View) {
        val selectedHistories = translateHistoryAdapter.getSelectedItems()
        // With nothing selected, no confirmation dialog is shown.
        if (selectedHistories.isEmpty()) return

        val message = getString(R.string.delete_selected_record, selectedHistories.size)
        DialogUtils.showCommon(
            message, "", getString(R.string.delete)
        ) {
            // The selection captured when the button was tapped is what gets deleted after the
            // user confirms.
            deleteHistories(selectedHistories)
        }
    }

    private fun onItemDeleteClick(view: TranslateHistoryEntity) {
        val message = getString(R.string.delete_entry_record)
        DialogUtils.showCommon(
            message, "", getString(R.string.delete)
        ) {
            deleteHistories(listOf(view))
        }
    }

    private fun loadHistoryData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val historyDao = database.TranslateHistoryDao()
            // Both branches return history-with-items objects; only the history part is kept.
            val histories = if (translateType == 1 || translateType == 2) {
                historyDao.getHistoriesByType(translateType)
            } else {
                historyDao.getAllHistoriesWithItems()
            }
            val historyList = histories.map { it.history }
            withContext(Dispatchers.Main) {
                // The qualified name is needed because the local historyList shadows the field.
                this@TranslateHistoryActivity.historyList = historyList
                translateHistoryAdapter.setData(historyList)
                totalHistoryBar.visibility = View.VISIBLE
                binding.tvHistoryCount.text = getString(R.string.n_total_items, historyList.size)
                deleteHistoryBar.visibility = View.INVISIBLE
            }
        }
    }

    private fun generateHighlightText(history: TranslateHistoryEntity, query: String): SpannableString {
        // The record and its items are reloaded from the database on the calling thread, which
        // blocks until the read finishes.
        val historyWithItems = runBlocking {
            database.TranslateHistoryDao().getHistoryById(history.id)
        }
        val items = historyWithItems?.items ?: emptyList()
        // Source and target texts of all items are joined with no separator, so a match can span
        // two items or a source and its target.
        val content = items.joinToString("") {
            it.sourceText + it.targetText
        }.trim()

        // Document records show their file name, others their time
        val timestamp = if (history.type == 2) {
            "《${history.extra.substringBefore(".txt")}》"
        } else {
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            sdf.format(Date(history.timestamp))
        }
        val fullText = if (timestamp.isNotEmpty()) {
            "${timestamp}${content}"
        } else {
            content
        }

        // Lowercasing both strings with Locale.ROOT makes the match case-insensitive without
        // locale-specific case rules.
        val startIndex = fullText.lowercase(Locale.ROOT).indexOf(query.lowercase(Locale.ROOT))
        if (startIndex != -1) {
            // A snippet around the match is cut from the full text and then highlighted, so the
            // list shows the context of the hit rather than the whole record.
            val snippet = SearchPlugin.extractSnippet(fullText, startIndex, query.length)
            return SearchPlugin.highlightText(snippet, query)
        } else {
            // With no match, only the plain label is returned. Because the label is the start of
            // fullText, it cannot contain the query here, so the search filter drops this record.
            return SpannableString(timestamp)
        }
    }

}
