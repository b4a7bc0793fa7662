/*
 * Runnable that applies one result, chosen by kind: 0 adds a short-video entry to an adapter, 1
 * loads a thumbnail into an item binding, and any other kind files a sniffed link under image,
 * video or audio and updates that tab. owner, text and extra are untyped holders whose expected
 * types change per kind, so kind must agree with what is passed in.
 */
package app.listener;

import codec.UrlCodec;

import com.app.lsj.SearchActivity;
import com.app.lsj.ShortVideoCallback;
import com.app.lsj.adapter.VideoSniffAdapter;
import com.app.lsj.databinding.ItemVideoSniffBinding;
import com.app.lsj.fragment.SniffWebFragment;

import java.util.HashMap;
import java.util.Objects;

public final class SniffResultTask implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * text is a String url for kinds 0 and 2 and a string-keyed map for kind 1; extra is a String
     * array for 0 and 2 and an item binding for 1.
     */
    public final java.io.Serializable text;
    public final Object extra;
    public SniffResultTask(Object owner, java.io.Serializable text, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object o1 = extra;
        java.io.Serializable s1 = text;
        Object o2 = owner;

        switch (kind) {
            case 0:
                ShortVideoCallback cb = (ShortVideoCallback) o2;
                String url = (String) s1;
                String[] detail = (String[]) o1;
                try {
                    // The map gets the encoded url plus detail[0] and detail[1], so detail needs
                    // at least two elements or the index throws and is caught below.
                    java.util.HashMap taskMap = new java.util.HashMap<>();
                    String videoUrl = UrlCodec.encode(ShortVideoCallback.decryptString("690a1612") + url.replace(ShortVideoCallback.decryptString("5d"), ""));
                    taskMap.put(ShortVideoCallback.decryptString("741108"), videoUrl);
                    taskMap.put(ShortVideoCallback.decryptString("751b1f03"), detail[0]);
                    taskMap.put(ShortVideoCallback.decryptString("720c0509"), detail[1]);
                    // Any failure in this chain is only printed, so the entry is silently dropped.
                    cb.outer.activity.shortVideoAdapter.addData(taskMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                VideoSniffAdapter.loadThumbnail((VideoSniffAdapter) o2, (HashMap<String, Object>) s1, (ItemVideoSniffBinding) o1);
                break;
            default:
                SniffWebFragment.SniffHandler.ResultCallback sniffWebCallback = (SniffWebFragment.SniffHandler.ResultCallback) o2;
                String[] sniffData = (String[]) o1;
                String refererUrl = (String) s1;
                try {
                    // sniffData[0] is the link tested for a category and sniffData[1] an
                    // accompanying value; an empty or null link skips the result.
                    if (!android.text.TextUtils.isEmpty(sniffData[0])) {
                        // Checks run image, then video, then audio, and the first match wins, so a
                        // link matching several markers is filed once.
                        boolean isImage = sniffData[0].contains(SniffWebFragment.SniffHandler.ResultCallback.decryptString("435a52585c"));
                        SniffWebFragment.SniffHandler wrapper = sniffWebCallback.wrapper;
                        if (isImage) {
                            java.util.HashMap<String, Object> imgMap = new java.util.HashMap<>();
                            imgMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("c32473063675"), refererUrl);
                            imgMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cf1f5d1c0b61"), sniffData[1]);
                            // Unlike video and audio, the image map omits the link itself.
                            wrapper.fragment.imageList.add(imgMap);

                            // The tab label is prefix, list size and suffix, so after the third
                            // image it shows 3; a missing tab throws after the list add, leaving
                            // list and label out of step.
                            Objects.requireNonNull(((SearchActivity) wrapper.fragment.requireActivity()).getBinding().tabs.getTabAt(1)).setText(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cf207b073050f1") + wrapper.fragment.imageList.size() + SniffWebFragment.SniffHandler.ResultCallback.decryptString("03"));
                            ((SearchActivity) wrapper.fragment.requireActivity()).sniffImageFragment.addImages(imgMap);
                        } else if (sniffData[0].contains(SniffWebFragment.SniffHandler.ResultCallback.decryptString("5c41535f54"))) {
                            java.util.HashMap<String, Object> videoMap = new java.util.HashMap<>();
                            videoMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("c32473063675"), refererUrl);
                            videoMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cd085400254b"), sniffData[0]);
                            videoMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cf1f5d1c0b61"), sniffData[1]);
                            wrapper.fragment.videoList.add(videoMap);

                            Objects.requireNonNull(((SearchActivity) wrapper.fragment.requireActivity()).getBinding().tabs.getTabAt(2)).setText(SniffWebFragment.SniffHandler.ResultCallback.decryptString("c2117f31156de7") + wrapper.fragment.videoList.size() + SniffWebFragment.SniffHandler.ResultCallback.decryptString("03"));
                            ((SearchActivity) wrapper.fragment.requireActivity()).sniffVideoFragment.addImages(videoMap);
                        } else if (sniffData[0].contains(SniffWebFragment.SniffHandler.ResultCallback.decryptString("4b4a4f5358"))) {
                            java.util.HashMap<String, Object> audioMap = new java.util.HashMap<>();
                            audioMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("c32473063675"), refererUrl);
                            audioMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cd085400254b"), sniffData[0]);
                            audioMap.put(SniffWebFragment.SniffHandler.ResultCallback.decryptString("cf1f5d1c0b61"), sniffData[1]);
                            // A link matching none of the three markers is ignored.
                            wrapper.fragment.audioList.add(audioMap);

                            Objects.requireNonNull(((SearchActivity) wrapper.fragment.requireActivity()).getBinding().tabs.getTabAt(3)).setText(SniffWebFragment.SniffHandler.ResultCallback.decryptString("c3287204156de7") + wrapper.fragment.audioList.size() + SniffWebFragment.SniffHandler.ResultCallback.decryptString("03"));
                            ((SearchActivity) wrapper.fragment.requireActivity()).sniffAudioFragment.addImages(audioMap);
                        }
                    }
                } catch (Exception e2) {
                    // Also catches a short sniffData array and requireActivity failing on a
                    // detached fragment.
                    e2.printStackTrace();
                }
        }
    }

    /**
     * Fixes kind to 2, which run handles in its default branch.
     */
    public SniffResultTask(SniffWebFragment.SniffHandler.ResultCallback owner, String[] extra, String text) {
        this.kind = 2;
        this.owner = owner;
        this.extra = extra;
        this.text = text;
    }
}
