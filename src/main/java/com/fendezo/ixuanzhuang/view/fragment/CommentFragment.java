/*
 * Full-screen dialog for writing a comment or a reply, with a text field, a smiley picker and a
 * send button. The static show method passes an optional Comment as the reply target and a
 * CommentSendListener, and the typed text goes to that listener when send is pressed. The picker
 * and the soft keyboard take turns below the input. To manage this, the container's layout params
 * switch between a fixed height with weight 0 and weight 1. Views are looked up in initViews and
 * used by the later hooks.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Comment;
import com.fendezo.ixuanzhuang.util.KeyboardUtil;
import com.fendezo.ixuanzhuang.util.SendButtonWatcher;
import com.fendezo.ixuanzhuang.view.ui.KeyboardControlEditText;
import com.fendezo.ixuanzhuang.view.ui.SmileyPicker;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class CommentFragment extends AnalyticsFragment implements
        View.OnClickListener {

    private static final String TAG = CommentFragment.class.getSimpleName();

    public static void show(FragmentActivity activity,
                             CommentSendListener listener, Comment comment) {
        CommentFragment f = new CommentFragment();
        // With a null comment no arguments are set, so replyTarget stays null and no reply hint is
        // shown.
        if (comment != null) {
            Bundle args = new Bundle();
            args.putSerializable("key", comment);
            f.setArguments(args);
        }
        // The listener is kept only in a field, not in the arguments, so a recreated fragment has
        // none until it is set again.
        f.setSendListener(listener);
        f.show(activity.getSupportFragmentManager(), TAG);
    }

    private MainActivity activity;

    public void setSendListener(CommentSendListener sendListener) {
        this.sendListener = sendListener;
    }

    private CommentSendListener sendListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, so its window can take the DialogAnimation style for
        // its transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    private Comment replyTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The reply target is read before super runs; args is null when show received no comment.
        Bundle args = getArguments();
        if (args != null) {
            replyTarget = (Comment) args.getSerializable("key");
        }
        super.onCreate(savedInstanceState);
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public ApiClient getHttpClient() {
        return getHostActivity().getApiClient();
    }

    @Override
    public AbstractFragmentActivity getHostActivity() {
        // Each call also refreshes the cached activity field, and a host that is not a
        // MainActivity throws ClassCastException here.
        activity = (MainActivity) getActivity();
        return activity;
    }

    @Override
    public String getPageName() {

        return null;
    }

    private Button sendButton;
    private ImageButton emoticonButton;
    private TextView titleText;
    private TextView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.writeweiboactivity_layout, container, false);
    }

    private KeyboardControlEditText editText = null;
    private SmileyPicker smileyPicker = null;
    private RelativeLayout container = null;

    @Override
    public void initData() {
        titleText.setText("写评论");
        if (replyTarget != null) {
            // The hint is built from the target's nickname. For example, nickname Tom gives the
            // format's prefix, then Tom and a colon.
            editText.setHint(String.format("回复%s:", replyTarget.nickname));
        }
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void bindListeners() {
        editText.setOnClickListener(new EmoticonToggleClickListener(this));
        emoticonButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * isShowSmiley is the keyboard state taken in onClick. After the picker is shown, the
     * container is fixed at the keyboard height that KeyboardUtil reports.
     */
    private void toggleSmiley(boolean isShowSmiley) {
        smileyPicker.show(getHostActivity(), isShowSmiley);
        applyKeyboardHeight(KeyboardUtil.getKeyboardHeight(getHostActivity()));
    }

    /**
     * Edits the existing LinearLayout params in place. A fixed height with weight 0 stops the
     * container from taking leftover space by weight.
     */
    private void applyKeyboardHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        lp.weight = 0;
    }

    /**
     * Does nothing unless the picker is visible. showKeyboard chooses between going back to the
     * keyboard and simply closing the picker.
     */
    public void toggleSmileyPicker(boolean showKeyboard) {
        if (smileyPicker.isShown()) {
            if (showKeyboard) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                        .getLayoutParams();
                // Pins the container at the picker's top offset before hiding it. For example, a
                // top of 900 px keeps the container 900 px high while the keyboard opens.
                lp.height = smileyPicker.getTop();
                lp.weight = 0;
                smileyPicker.hide(getHostActivity());
                KeyboardUtil.showSoftInput(editText);
                // After 200 ms the weight goes back to 1, so the container again sizes by weight
                // instead of by the pinned height.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetContainerWeight();
                    }
                }, 200);
            } else {
                smileyPicker.hide(getHostActivity());
                resetContainerWeight();
            }
        }
    }

    public void resetContainerWeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                .getLayoutParams();
        lp.weight = 1;
    }

    @Override
    public void initViews(View view) {
        editText = (KeyboardControlEditText) view
                .findViewById(R.id.status_new_content);
        // The send view is passed as a TextView, which a Button is, together with editText, whose
        // text changes the watcher receives.
        editText.addTextChangedListener(new SendButtonWatcher(
                (TextView) view.findViewById(R.id.menu_send), editText, getHostActivity()));
        editText.setDrawingCacheEnabled(true);

        smileyPicker = (SmileyPicker) view.findViewById(R.id.smiley_picker);
        container = (RelativeLayout) view.findViewById(R.id.container);

        LinearLayout rootView = (LinearLayout) view
                .findViewById(R.id.root_layout);
        // The picker is given the root layout and the edit text it works with.
        smileyPicker.init(getHostActivity(), rootView, editText);

        emoticonButton = (ImageButton) view
                .findViewById(R.id.menu_emoticon);

        sendButton = (Button) view
                .findViewById(R.id.menu_send);
        backButton = (TextView) view.findViewById(R.id.title_left);
        titleText = (TextView) view.findViewById(R.id.title_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                dismiss();
                break;
            case R.id.menu_emoticon:

                // If the picker is visible, this returns to the keyboard; otherwise it opens the
                // picker, passing whether the keyboard is up.
                if (smileyPicker.isShown()) {
                    toggleSmileyPicker(true);
                } else {
                    toggleSmiley(KeyboardUtil
                            .isKeyboardShown(getHostActivity()));

                }
                break;
            case R.id.menu_send:
                // With no listener set, send does nothing and the dialog stays open.
                if (sendListener != null) {
                    String cmt = editText.getText().toString();
                    // isEmpty rejects only an empty string, so whitespace-only text is still sent.
                    // The dialog is dismissed before onSend runs.
                    if (!TextUtils.isEmpty(cmt)) {
                        dismiss();
                        sendListener.onSend(cmt);
                    } else {
                        Toast.makeText(getHostActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the comment text exactly as typed, after the dialog has been dismissed.
     */
    public interface CommentSendListener {
        void onSend(String cmt);
    }

}
