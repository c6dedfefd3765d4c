package com.galbeto.we2.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds the message-count receiver: while the fragment is resumed, receiverMessageCount gets the
 * "reload" broadcasts MyFirebaseMessagingService sends for each push.
 */
public class MessageFragment extends Fragment {
    public final BroadcastReceiver receiverMessageCount = new MessageFragment$receiverMessageCount$1();

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiverMessageCount, new IntentFilter("reload"));
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverMessageCount);
        super.onPause();
    }
}
