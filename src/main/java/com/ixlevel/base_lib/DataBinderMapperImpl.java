/*
 * Data binding mapper that resolves nothing itself. Binder lookups return null, layout tags map to
 * 0, and only BR ids are turned back into their field names through a static table.
 * collectDependencies hands the framework the base adapters mapper as one more mapper to consult.
 * Both lookup tables sit in nested classes, so they are built on first use.
 */
package com.ixlevel.base_lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper of the base_lib module. Its layouts are all plain view bindings, so no layout is data bound
 * here: every lookup answers "not mine" and only the binding resource names are known.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get() returns SparseIntArray's default of 0 for every layout id.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The id is always 0 here, so the tag check never runs and the method always reaches the
        // final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] could be read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag answers 0, the same answer as any tag missing from the lookup map.
        if (tag == null) {
            return 0;
        }
        // The null check comes before the return, so a missing entry is never unboxed into a
        // NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Any id not registered in InnerBrLookup yields null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested class so the table is filled only when convertBrIdToString first touches
     * it, as Java initializes a class on first use.
     */
    private static class InnerBrLookup {
        /**
         * Initial capacity 19 matches the number of put calls below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(19);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.account, "account");
            sKeys.put(BR.adapter, "adapter");
            sKeys.put(BR.click, "click");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.deviceName, "deviceName");
            sKeys.put(BR.downloadProgress, "downloadProgress");
            sKeys.put(BR.frequency, "frequency");
            sKeys.put(BR.isDownloading, "isDownloading");
            sKeys.put(BR.isForceUpdate, "isForceUpdate");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.onCancel, "onCancel");
            sKeys.put(BR.onItemClick, "onItemClick");
            sKeys.put(BR.onSelectFromGallery, "onSelectFromGallery");
            sKeys.put(BR.onTakePhoto, "onTakePhoto");
            sKeys.put(BR.type, "type");
            sKeys.put(BR.updateInfo, "updateInfo");
            sKeys.put(BR.upgradeLog, "upgradeLog");
            sKeys.put(BR.vm, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * This map has no entries, which is why getLayoutId never finds a tag.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    }
}
