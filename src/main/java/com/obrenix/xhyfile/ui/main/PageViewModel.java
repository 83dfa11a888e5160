/*
 * Holds one tab's file list in LiveData: setList stores a list in the private mutable holder, and
 * observers of the public list receive that same list.
 */
package com.obrenix.xhyfile.ui.main;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.obrenix.xhyfile.dummy.DummyContent;

import java.util.List;

public class PageViewModel extends ViewModel {

    private MutableLiveData<List<DummyContent.DummyItem>> mList = new MutableLiveData<>();
    /**
     * The map function returns its input unchanged, so list emits exactly the list given to
     * setList.
     */
    public LiveData<List<DummyContent.DummyItem>> list = Transformations.map(mList,
            new Function<List<DummyContent.DummyItem>, List<DummyContent.DummyItem>>() {
                @Override
                public List<DummyContent.DummyItem> apply(List<DummyContent.DummyItem> list) {
                    return list;
                }
            });

    /**
     * setValue must run on the main thread, and it replaces any earlier list.
     */
    public void setList(List<DummyContent.DummyItem> items) {
        mList.setValue(items);
    }
}
