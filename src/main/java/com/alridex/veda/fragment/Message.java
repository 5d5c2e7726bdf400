/*
 * Shows a list of message strings in a RecyclerView, together with an image URL. Both reach the
 * fragment through the arguments bundle set in newInstance, so onCreateView works only on
 * instances built there.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.noble.R;
import com.alridex.veda.adapter.MessageRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

public class Message extends Fragment {

    /**
     * This is an instance method, so a caller needs an existing Message to create another. The
     * cast succeeds only if the given list object is Serializable.
     */
    public Message newInstance(List<String> sendMessageList, String principalImageUrl){
        Message sendMessage = new Message();

        Bundle bundle = new Bundle();
        bundle.putSerializable("messageList", (Serializable) sendMessageList);
        bundle.putString("principalImageUrl", principalImageUrl);

        sendMessage.setArguments(bundle);

        return sendMessage;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message, container, false);

        RecyclerView messageRecyclerView = view.findViewById(R.id.messageRecyclerView);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        messageRecyclerView.setHasFixedSize(true);

        // The bundle must be present, since it is read without a null check.
        Bundle bundle = getArguments();
        List<String> messageList = (List<String>) bundle.getSerializable("messageList");
        String principalImageUrl = bundle.getString("principalImageUrl");

        // The adapter receives both values as they were passed to newInstance.
        MessageRecyclerViewAdapter messageRecyclerViewAdapter = new MessageRecyclerViewAdapter(messageList, principalImageUrl);
        messageRecyclerView.setAdapter(messageRecyclerViewAdapter);

        return view;
    }
}
