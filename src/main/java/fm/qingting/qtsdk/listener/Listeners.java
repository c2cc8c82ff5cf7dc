package fm.qingting.qtsdk.listener;

import androidx.collection.ArraySet;

import fm.qingting.qtsdk.util.Callback;

import java.util.ArrayList;

public class Listeners<Listener> {

    ArraySet<Listener> listeners = new ArraySet<>();

    public void dispatch(Callback<Listener> callback) {
        // Iterates a copy, so a listener can add or remove listeners during dispatch.
        for (Listener listener : new ArrayList<>(listeners)) {
            callback.onResult(listener);
        }
    }
}
