/*
 * Builds a bottom-anchored picker dialog whose wheels are created in code from settings made
 * before it is shown. The setters only store values and onCreate reads them once, so they must be
 * called before show; later calls do not change a dialog that is already built. onCreate inflates
 * the layout, wires close and confirm, then adds one wheel or three depending on pickerType,
 * recording each in pickers. On confirm, result reads the wheels in creation order and hands the
 * value to the listener before dismissing.
 */
package com.ixlevel.aiglass.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.DialogDynamicPickerBinding
import java.util.Calendar
import java.util.Locale

/**
 * Bottom sheet with wheel pickers for one profile field, built with chained setters:
 * - [PickerType.GENDER]: one wheel with the gender names; the listener gets the chosen String.
 * - [PickerType.COUNTRY]: one wheel with the country names in the current language; String.
 * - [PickerType.BIRTHDAY]: year, month and day wheels; the listener gets Triple(year, month, day),
 *   month counted from 1.
 * [setDefaultMessage] / [setDefaultDate] preselect the current value.
 */
class DynamicBottomDialog(private val activity: Activity) : Dialog(activity, R.style.bottom_dialog) {

    enum class PickerType { GENDER, BIRTHDAY, COUNTRY }

    private lateinit var binding: DialogDynamicPickerBinding

    private var title: String = ""
    private var pickerType: PickerType = PickerType.GENDER
    private var defaultMessage: String? = null
    private var defaultDate: Triple<Int, Int, Int>? = null
    /**
     * Typed as Any because the value is a String for GENDER and COUNTRY and a Triple for BIRTHDAY;
     * listeners must cast it.
     */
    private var onConfirm: ((Any) -> Unit)? = null

    private var options: List<String> = emptyList()
    /**
     * Kept in the order the wheels were added, which result relies on: index 0 is year, 1 is month
     * and 2 is day for BIRTHDAY.
     */
    private val pickers = mutableListOf<NumberPicker>()

    fun setPickerTitle(title: String): DynamicBottomDialog = apply { this.title = title }

    fun setPickerType(type: PickerType): DynamicBottomDialog = apply { pickerType = type }

    fun setDefaultMessage(message: String): DynamicBottomDialog = apply { defaultMessage = message }

    fun setDefaultDate(year: Int, month: Int, day: Int): DynamicBottomDialog =
        apply { defaultDate = Triple(year, month, day) }

    fun setOnConfirmListener(listener: (Any) -> Unit): DynamicBottomDialog = apply { onConfirm = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogDynamicPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = title
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener {
            // The listener runs before dismiss, while the wheels still hold the chosen values.
            onConfirm?.invoke(result())
            dismiss()
        }
        when (pickerType) {
            PickerType.GENDER -> singleWheel(activity.resources.getStringArray(R.array.genders).toList())
            PickerType.COUNTRY -> singleWheel(countryNames())
            PickerType.BIRTHDAY -> dateWheels()
        }
        window?.apply {
            // Full width and content height, pinned to the bottom edge of the screen.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    private fun singleWheel(values: List<String>) {
        options = values
        val picker = addWheel()
        // An empty list leaves the wheel at its default range of 0 to 0. result then falls back to
        // defaultMessage, or an empty string, through getOrElse.
        if (values.isNotEmpty()) {
            picker.minValue = 0
            picker.maxValue = values.size - 1
            picker.displayedValues = values.toTypedArray()
            // indexOf returns -1 when defaultMessage is null or not in the list, and coerceAtLeast
            // turns that -1 into 0, the first entry.
            picker.value = values.indexOf(defaultMessage).coerceAtLeast(0)
        }
    }

    private fun dateWheels() {
        val today = Calendar.getInstance()
        // Without setDefaultDate the wheels open on today, with Calendar's zero-based month
        // shifted into 1..12.
        val (year, month, day) = defaultDate
            ?: Triple(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        val yearPicker = addWheel().apply {
            minValue = MIN_YEAR
            maxValue = today.get(Calendar.YEAR)
            // A default year outside the range is clamped; for example, 1850 opens on 1900.
            value = year.coerceIn(minValue, maxValue)
        }
        val monthPicker = addWheel().apply {
            minValue = 1
            maxValue = 12
            value = month.coerceIn(1, 12)
        }
        val dayPicker = addWheel()
        // Runs after every year or month change so the day range matches the month, clamping the
        // current day. For example, day 31 becomes 30 on moving to April, and 29 February becomes
        // 28 in a non-leap year.
        fun updateDays() {
            val max = daysInMonth(yearPicker.value, monthPicker.value)
            val current = dayPicker.value
            dayPicker.minValue = 1
            dayPicker.maxValue = max
            dayPicker.value = current.coerceIn(1, max)
        }
        dayPicker.minValue = 1
        dayPicker.maxValue = daysInMonth(yearPicker.value, monthPicker.value)
        // maxValue is set first so the default day is clamped to the real month length; for
        // example, a default of 31 in February 2023 opens on 28.
        dayPicker.value = day.coerceIn(1, dayPicker.maxValue)
        yearPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> updateDays() }
    }

    private fun addWheel(): NumberPicker {
        val picker = NumberPicker(context).apply {
            // Keeps the inner edit field from taking focus, so values are picked by scrolling
            // rather than typed.
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            // Without wrapping, scrolling stops at the range ends instead of jumping from 12 back
            // to 1.
            wrapSelectorWheel = false
        }
        // Width 0 with weight 1 splits the row equally among however many wheels were added.
        binding.pickersRow.addView(
            picker,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        )
        pickers.add(picker)
        return picker
    }

    private fun result(): Any = when (pickerType) {
        // The month is the wheel value, already in 1..12, not Calendar's zero-based month.
        PickerType.BIRTHDAY -> Triple(pickers[0].value, pickers[1].value, pickers[2].value)
        else -> options.getOrElse(pickers[0].value) { defaultMessage ?: "" }
    }

    /**
     * clear resets every field first so no leftover time affects the date, and day 1 keeps the
     * date inside the month before the maximum is read; for example, year 2024 and month 2 give
     * 29.
     */
    private fun daysInMonth(year: Int, month: Int): Int =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Every ISO country, named in the app's current language, sorted by name. */
    private fun countryNames(): List<String> {
        val locale = Locale.getDefault()
        // Blank display names are dropped and duplicates collapsed, so two codes with the same
        // name show once; sorted uses plain String ordering, not a locale collator.
        return Locale.getISOCountries()
            .map { Locale("", it).getDisplayCountry(locale) }
            .filter { it.isNotBlank() }
            .distinct()
            .sorted()
    }

    companion object {
        /**
         * Earliest year the birthday wheel offers; the latest is the current year.
         */
        private const val MIN_YEAR = 1900
    }
}
