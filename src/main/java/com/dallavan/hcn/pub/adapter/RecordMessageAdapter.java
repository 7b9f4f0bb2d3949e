/*
 * Displays a consultation's chat history in a list, choosing one of seven row layouts per item
 * from its record id, content type code and operator type code. getView binds text, network images
 * and voice rows, and shares the MessageCommons helper for the name, avatar and time that all row
 * types show. Tapping a voice row clears every item's isPlayingVoice flag, marks that item, and
 * calls downloadFile. downloadFile plays a cached .amr file at once, or first fetches it on a
 * background thread and then plays it on the UI thread. Refresh and scroll requests go through a
 * Handler so they run in order on the thread that built the adapter. setVoiceUtils must be called
 * before any voice row is tapped, because downloadFile calls mVoiceUtils without a check.
 */
package com.dallavan.hcn.pub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aijk.ylibs.utils.ViewHolder;
import com.alidao.android.common.ALDBaseAdapter;
import com.alidao.android.common.utils.LogCat;
import com.alidao.healthy.view.base.ImageActivity;
import com.app.tanklib.bitmap.view.RoundImageView;
import com.app.tanklib.pulltorefresh.PullToRefreshListView;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.consultation.ConsultationInfoAct;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.consultation.ConsultationBean;
import com.dallavan.hcn.pub.model.consultation.ConsultationListVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.util.LocalDataUtil;
import com.dallavan.hcn.pub.util.MessageVoiceUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class RecordMessageAdapter extends ALDBaseAdapter<ConsultationListVo> implements View.OnClickListener {

    /**
     * Log tag used only by the voice download path.
     */
    private static final String TAG = "VoiceDownload";

    /**
     * The constructor casts its context to Activity, so it must be given an Activity. The Activity
     * is used for runOnUiThread and for reaching the list view.
     */
    private Activity activity;

    /**
     * Its refRecordId marks which item is drawn as the theme row, and its sex and dob fill that
     * row's info line.
     */
    private ConsultationBean consultationBean;
    /**
     * When gotype is 1, position 0 is always drawn as the theme row, whatever its record id.
     */
    private int gotype;

    private MessageVoiceUtils mVoiceUtils;

    /**
     * Starts at 210 and is replaced in the constructor by a third of the screen width. For
     * example, a screen 1080 px wide gives 360.
     */
    private int MaxWidth = 210;

    /**
     * Handler message codes. The handler runs them in the order they were sent.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * Row type values 0 to 6. They must stay below getViewTypeCount so the list recycles each row
     * only into a view of the same layout.
     */
    public static final int TYPE_TXT_SEND = 0;
    public static final int TYPE_TXT_RECE = 1;
    public static final int TYPE_IMAGE_SEND = 2;
    public static final int TYPE_IMAGE_RECE = 3;
    public static final int TYPE_VOICE_SEND = 4;
    public static final int TYPE_VOICE_RECT = 5;
    public static final int TYPE_TXT_SEND2 = 6;

    public RecordMessageAdapter(Context context, List<ConsultationListVo> items, ConsultationBean consultationBean, int gotype) {
        super(context, items);
        this.activity = (Activity) context;
        this.consultationBean = consultationBean;
        this.gotype = gotype;
        getMaxWidth(activity);

    }

    /**
     * Image URLs of the theme row bound most recently by setImage. onClick reads this list, so
     * tapping a thumbnail opens the URLs of the last theme row that was bound.
     */
    List<String> urls = new ArrayList<String>();

    private List<String> getImageUrls() {
        return urls;
    }

    public void setVoiceUtils(MessageVoiceUtils mVoiceUtils) {
        this.mVoiceUtils = mVoiceUtils;
    }

    /**
     * Sets MaxWidth to a third of the screen width in pixels, using integer division.
     */
    private void getMaxWidth(Activity activity) {
        int screenWidth = RecordMessageAdapter.getScreenWidth(activity);
        this.MaxWidth = screenWidth / 3;
    }

    /**
     * Reads the default display's width in pixels. The context must be an Activity or the cast
     * throws.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants (0 to 6), or a recycled view of the wrong
        // layout could reach getView.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        ConsultationListVo bean = getItem(position);

        // The theme check comes first, so an item whose consultRecordId equals refRecordId is a
        // theme row even if it has a content type. After that, content type "01" maps to text,
        // "03" to image and "02" to voice. Operator type "041" picks the sent variant and any
        // other value picks the received one.
        if (consultationBean.refRecordId.equals(bean.consultRecordId) || (gotype == 1 && position == 0))
            return TYPE_TXT_SEND2;
        else if ("01".equals(bean.getContentType()))
            return "041".equals(bean.getOperaterType()) ? TYPE_TXT_SEND : TYPE_TXT_RECE;
        else if ("03".equals(bean.getContentType()))
            return "041".equals(bean.getOperaterType()) ? TYPE_IMAGE_SEND : TYPE_IMAGE_RECE;
        else if ("02".equals(bean.getContentType()))
            return "041".equals(bean.getOperaterType()) ? TYPE_VOICE_SEND : TYPE_VOICE_RECT;

        // Any other content type, including null, is drawn as a received image row.
        return TYPE_IMAGE_RECE;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ConsultationListVo bean = getItem(position);

        int type = getItemViewType(position);
        if (type == TYPE_TXT_SEND2) {
            if (view == null) view = mInflater.inflate(R.layout.layout_theme_message, parent, false);
            TextView tvContent = ViewHolder.get(view, R.id.tv_chatcontent);
            tvContent.setText(bean.getContent());
            TextView tvInfo = ViewHolder.get(view, R.id.tv_info);
            // The info line is hidden only when both sex and dob are empty. If just one is
            // present, the line still shows, with whatever getSex and getAge return.
            if (StringUtil.isEmpty(consultationBean.sex) && StringUtil.isEmpty(consultationBean.dob))
                tvInfo.setVisibility(View.GONE);
            else {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(consultationBean.getSex() + "  " + consultationBean.getAge() + "岁");
            }
            // Fills up to four thumbnails for the theme row and rewrites the shared urls list.
            setImage(view, bean);
            MessageCommons(position, view, bean, R.drawable.avatar_none);
        } else if (type == TYPE_TXT_SEND) {
            if (view == null) view = mInflater.inflate(R.layout.layout_sent_message, parent, false);
            ProgressBar pb = ViewHolder.get(view, R.id.progressBar);
            ImageView staus_iv = ViewHolder.get(view, R.id.msg_status);
            // State 0 hides both indicators, 1 shows the progress bar and 2 shows the status icon.
            // Any other value leaves both as the recycled view had them.
            switch (bean.state) {
                case 0:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 1:
                    pb.setVisibility(View.VISIBLE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 2:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.VISIBLE);
                    break;
            }
            TextView tvContent = ViewHolder.get(view, R.id.tv_chatcontent);
            tvContent.setText(bean.getContent());
            MessageCommons(position, view, bean, R.drawable.avatar_none);
            setOnClick(staus_iv, bean, position);

        } else if (type == TYPE_TXT_RECE) {
            if (view == null)
                view = mInflater.inflate(R.layout.layout_received_message, parent, false);
            TextView tvContent = ViewHolder.get(view, R.id.tv_chatcontent);
            tvContent.setText(bean.getContent());
            MessageCommons(position, view, bean, R.drawable.avatar_none_doctor);
        } else if (type == TYPE_IMAGE_SEND) {
            if (view == null) view = mInflater.inflate(R.layout.layout_sent_picture, parent, false);
            ProgressBar pb = ViewHolder.get(view, R.id.progressBar);
            // The percentage label is always hidden on sent pictures.
            ViewHolder.get(view, R.id.percentage).setVisibility(View.GONE);
            ImageView staus_iv = ViewHolder.get(view, R.id.msg_status);
            switch (bean.state) {
                case 0:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 1:
                    pb.setVisibility(View.VISIBLE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 2:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.VISIBLE);
                    break;
            }
            ImageView image = ViewHolder.get(view, R.id.iv_image);
            // The image URL is the server base plus "hcn-web/upload/" plus the item's file id,
            // with ic_default_img as the fallback.
            BitmapUtil.showNetWorkImage(mContext, image, HttpApi.server() + "hcn-web/upload/" + bean.getVoiceImageFile(), R.drawable.ic_default_img);
            MessageCommons(position, view, bean, R.drawable.avatar_none);
            setOnClick(staus_iv, bean, position);
            setOnClick(image, bean, position);

        } else if (type == TYPE_IMAGE_RECE) {
            if (view == null)
                view = mInflater.inflate(R.layout.layout_received_picture, parent, false);
            // The loading overlay is always hidden, because the image loader handles the
            // placeholder.
            View iv_loading = ViewHolder.get(view, R.id.ll_loading);
            iv_loading.setVisibility(View.GONE);
            ImageView image = ViewHolder.get(view, R.id.iv_image);
            BitmapUtil.showNetWorkImage(mContext, image, HttpApi.server() + "hcn-web/upload/" + bean.getVoiceImageFile(), R.drawable.ic_default_img);
            MessageCommons(position, view, bean, R.drawable.avatar_none_doctor);
            setOnClick(image, bean, position);
        } else if (type == TYPE_VOICE_SEND) {
            if (view == null) view = mInflater.inflate(R.layout.layout_sent_voice, parent, false);
            ProgressBar pb = ViewHolder.get(view, R.id.progressBar);
            ImageView staus_iv = ViewHolder.get(view, R.id.msg_status);
            switch (bean.state) {
                case 0:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 1:
                    pb.setVisibility(View.VISIBLE);
                    staus_iv.setVisibility(View.GONE);
                    break;
                case 2:
                    pb.setVisibility(View.GONE);
                    staus_iv.setVisibility(View.VISIBLE);
                    break;
            }
            // Name, avatar and time are bound before the voice icon, in the same way for both
            // voice directions.
            MessageCommons(position, view, bean, R.drawable.avatar_none);
            handleVoiceMessage(view, TYPE_VOICE_SEND, bean);
            setOnClick(staus_iv, bean, position);
        } else if (type == TYPE_VOICE_RECT) {
            if (view == null)
                view = mInflater.inflate(R.layout.layout_received_voice, parent, false);
            MessageCommons(position, view, bean, R.drawable.avatar_none_doctor);
            handleVoiceMessage(view, TYPE_VOICE_RECT, bean);
            // The unread marker is always hidden on received voice rows.
            View iv_unread_voice = com.alidao.android.common.utils.ViewHolder.get(view, R.id.iv_unread_voice);
            iv_unread_voice.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 语音处理
     *
     * @param contentView
     * @param fromType
     */
    private void handleVoiceMessage(View contentView, int fromType, final ConsultationListVo bean) {
        final TextView iv_voice = ViewHolder.get(contentView, R.id.iv_voice);
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ConsultationListVo b : getAllList()) {
                    b.isPlayingVoice = false;
                }

                bean.isPlayingVoice = true;
                notifyDataSetChanged();

                // The remote URL carries the current access token as a query parameter and adds
                // ".amr" to the file id.
                downloadFile(bean, bean.voiceImageFile, HttpApi.server() + "pcn-core/service/chat/voice/" + bean.voiceImageFile + ".amr?accessToken=" + LocalDataUtil.getInstance().getAccessToken());
            }
        });
        if (bean.isPlayingVoice) {
            iv_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, fromType == TYPE_VOICE_SEND ? R.drawable.voice_to_icon : R.drawable.voice_from_icon, 0);
            // Index 2 is the right-hand compound drawable set on the line above. The cast requires
            // voice_to_icon and voice_from_icon to be AnimationDrawables.
            final AnimationDrawable voiceAnimation = (AnimationDrawable) iv_voice.getCompoundDrawables()[2];
            voiceAnimation.start();
        } else {
            iv_voice.setCompoundDrawablesWithIntrinsicBounds(0, 0, fromType == TYPE_VOICE_SEND ? R.drawable.chatto_voice_playing : R.drawable.chatfrom_voice_playing, 0);
        }
    }

    /**
     * 头像和消息属性数据加载
     *
     * @param position
     * @param view
     * @param bean
     */
    private void MessageCommons(int position, View view, final ConsultationListVo bean, int defaultImg) {
        TextView username = ViewHolder.get(view, R.id.tv_userid);
        username.setText(bean.getOperateUserName());
        RoundImageView iv_userhead = ViewHolder.get(view, R.id.iv_userhead);
        //加载头像
        BitmapUtil.showNetWorkImage(mContext, iv_userhead, HttpApi.server() + "hcn-web/upload/" + bean.getOperateUserPicture(), defaultImg);

        TextView timestamp = ViewHolder.get(view, R.id.timestamp);
        //消息发送时间显示
        if (bean.getOperateTime().length() > 15) {
            // A time string longer than 15 characters is cut to its first 16. For example, a
            // 19-character value loses its last 3 characters. Shorter strings are shown whole.
            timestamp.setText(bean.getOperateTime().substring(0, 16));
        } else {
            timestamp.setText(bean.getOperateTime());
        }
        // Set to visible every time, because a recycled view may have hidden it.
        timestamp.setVisibility(View.VISIBLE);
    }

    /**
     * First hides all four thumbnails, since a recycled row may still show images from another
     * item. It then splits the comma-separated id string into URLs and shows as many thumbnails as
     * there are URLs, up to four.
     */
    private void setImage(View view, ConsultationListVo item) {

        ImageView drawee1 = ViewHolder.get(view, R.id.drawee1);
        ImageView drawee2 = ViewHolder.get(view, R.id.drawee2);
        ImageView drawee3 = ViewHolder.get(view, R.id.drawee3);
        ImageView drawee4 = ViewHolder.get(view, R.id.drawee4);
        drawee1.setVisibility(View.GONE);
        drawee2.setVisibility(View.GONE);
        drawee3.setVisibility(View.GONE);
        drawee4.setVisibility(View.GONE);

        // split never returns an empty array. A string with no commas gives one element, so
        // checking array[0] decides whether there are any ids at all.
        String[] array = item.getPictureFileIdString().split(",");
        // Cleared before it is refilled, so the list only ever holds the current theme row's URLs.
        urls.clear();
        if (!StringUtil.isEmpty(array[0])) {
            for (int i = 0; i < array.length; i++) {
                String pic = HttpApi.server() + "hcn-web/upload/" + array[i];
                urls.add(pic);
            }
        }

        // A fifth or later URL gets no thumbnail, but it stays in urls, so the image viewer can
        // still page to it.
        if (urls != null && urls.size() > 0) {
            int size = urls.size();
            BitmapUtil.showNetWorkImage(mContext, drawee1, urls.get(0), R.drawable.ic_default_img);
            drawee1.setOnClickListener(this);
            drawee1.setVisibility(View.VISIBLE);
            if (size > 1) {
                BitmapUtil.showNetWorkImage(mContext, drawee2, urls.get(1), R.drawable.ic_default_img);
                drawee2.setOnClickListener(this);
                drawee2.setVisibility(View.VISIBLE);
                if (size > 2) {
                    BitmapUtil.showNetWorkImage(mContext, drawee3, urls.get(2), R.drawable.ic_default_img);
                    drawee3.setOnClickListener(this);
                    drawee3.setVisibility(View.VISIBLE);
                    if (size > 3) {
                        BitmapUtil.showNetWorkImage(mContext, drawee4, urls.get(3), R.drawable.ic_default_img);
                        drawee4.setOnClickListener(this);
                        drawee4.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.drawee1:
                intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("key1", getImageUrls().toArray(new String[getImageUrls().size()]));
                intent.putExtra("key3", 0);
                mContext.startActivity(intent);
                break;
            case R.id.drawee2:
                intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("key1", getImageUrls().toArray(new String[getImageUrls().size()]));
                intent.putExtra("key3", 1);
                mContext.startActivity(intent);
                break;
            case R.id.drawee3:
                intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("key1", getImageUrls().toArray(new String[getImageUrls().size()]));
                intent.putExtra("key3", 2);
                mContext.startActivity(intent);
                break;
            case R.id.drawee4:
                intent = new Intent(mContext, ImageActivity.class);
                intent.putExtra("key1", getImageUrls().toArray(new String[getImageUrls().size()]));
                intent.putExtra("key3", 3);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the adapter. That
     * thread must therefore be the UI thread for the list updates to be valid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    notifyDataSetChanged();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // Scrolling is done only when the host is a ConsultationInfoAct, since that
                    // class supplies the list view. For other hosts this message does nothing.
                    if (activity instanceof ConsultationInfoAct) {
                        PullToRefreshListView listView = ((ConsultationInfoAct) activity).getListView();
                        // With an empty list this is skipped, which avoids calling
                        // setSelection(-1).
                        if (getCount() > 0)
                            listView.getRefreshableView().setSelection(getCount() - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // The target row index travels in arg1, as set by refreshSeekTo.
                    int position = msg.arg1;
                    if (activity instanceof ConsultationInfoAct) {
                        PullToRefreshListView listView = ((ConsultationInfoAct) activity).getListView();
                        listView.getRefreshableView().setSelection(position);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * If a refresh is already queued, no second one is added, so bursts of calls collapse into one
     * notifyDataSetChanged.
     */
    public void refresh() {
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST))
            return;
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * Queues a refresh and then a seek without checking for duplicates. Because the queue runs
     * first in, first out, the list is redrawn before the selection moves.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));

        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Same order as refreshSeekTo, but scrolls to the last row instead of a given index.
     */
    public void refreshSelectLast() {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    /**
     * Works out the local path voice-dir/id.amr. A cached file is played at once; otherwise the
     * file is fetched on a new thread and played after the fetch. Both playback listeners set the
     * bean's flag on start and clear it on end, then redraw the list.
     */
    private void downloadFile(final ConsultationListVo bean, final String id, final String remoteUrl) {
        String dirName = PathUtil.getInstance().getVoicePath() + "";

        File file = new File(dirName);
        if (!file.exists()) {
            // mkdir creates only the last folder of the path. It does not create missing parent
            // folders.
            file.mkdir();
        }
        final String fileName = dirName + "/" + id + ".amr";
        File file1 = new File(fileName);
        // An id that resolves outside the voice folder, such as one beginning with "../", is
        // logged and ignored without any download or playback.
        if (!isInsideDir(file, file1)) {
            LogCat.i(TAG, "invalid voice file name:" + id);
            return;
        }
        if (file1.exists()) {
            // The cached path passes voiceImageFile and a rebuilt URL to playAudio. From here on,
            // MessageVoiceUtils handles the file.
            mVoiceUtils.playAudio(bean.voiceImageFile, HttpApi.server() + "pcn-core/service/chat/voice/" + bean.voiceImageFile + ".amr?accessToken=" + LocalDataUtil.getInstance().getAccessToken(), new MessageVoiceUtils.OnPlayStateListener() {
                @Override
                public void OnPlayStart() {
                    bean.isPlayingVoice = true;
                    notifyDataSetChanged();
                }

                @Override
                public void OnPlayEnd() {
                    bean.isPlayingVoice = false;
                    notifyDataSetChanged();
                }
            });
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(remoteUrl);
                    URLConnection conn = url.openConnection();
                    // Copies the response in 1024-byte chunks until read returns -1.
                    // try-with-resources closes both streams even if the copy fails part-way.
                    try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(fileName)) {
                        // The content length is only logged and does not limit the copy.
                        int contentLength = conn.getContentLength();
                        LogCat.i(TAG, "contentLength:" + contentLength);
                        byte[] bs = new byte[1024];
                        int len;
                        while ((len = is.read(bs)) != -1) {
                            os.write(bs, 0, len);
                        }
                    }
                    LogCat.i(TAG, "download-finish:" + remoteUrl);
                    // Playback and list updates move to the UI thread, because this code runs on
                    // the download thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVoiceUtils.playAudio(id, remoteUrl, new MessageVoiceUtils.OnPlayStateListener() {
                                @Override
                                public void OnPlayStart() {
                                    bean.isPlayingVoice = true;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void OnPlayEnd() {
                                    bean.isPlayingVoice = false;
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // 下载失败：删掉不完整的文件，停止播放动画
                    new File(fileName).delete();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAnmin();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved before the check.
     * Adding a separator stops a sibling folder such as "voice2" from matching the base "voice".
     * Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File child) {
        try {
            String base = dir.getCanonicalPath();
            String target = child.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears the playing flag on every item and redraws, which stops every voice animation at
     * once.
     */
    public void stopAnmin() {
        for (int i = 0; i < getAllList().size(); i++) {
            ConsultationListVo bean = getAllList().get(i);
            bean.isPlayingVoice = false;
        }
        notifyDataSetChanged();
    }
}
