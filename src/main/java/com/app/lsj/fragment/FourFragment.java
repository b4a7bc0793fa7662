/*
 * Fills a profile-style page from two static holders on FirstActivity: config supplies the header
 * texts and the shared text, and fourItem supplies four list entries indexed 0 to 3, each a map
 * read for a name, a content line and link values. onInitView sets the texts, rounds two cards and
 * attaches click listeners. Each listener calls a private do* handler that builds and starts an
 * Intent, and the public static methods at the bottom forward to those same handlers. Every map
 * key and intent string comes from stringDecrypt, which is recomputed on each call.
 */
package com.app.lsj.fragment;

import apputils.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.lsj.BrowserActivity;
import com.app.lsj.DownActivity;
import com.app.lsj.FirstActivity;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentFourBinding;

import util.AppUtils;
import utils.CacheTask;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

    /**
     * Holds the cache size text that doClearCache reads just before clearing; nothing else assigns
     * it.
     */
    public String str;

    /**
     * Nothing is loaded lazily; all content is read synchronously in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInitView(Bundle bundle, FragmentFourBinding viewBinding, FragmentActivity activity) {
        //标题设置
        viewBinding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        viewBinding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        viewBinding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        viewBinding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        viewBinding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        // Passing 12, 12, 0, 0 gives cardOne two rounded corners and two square ones, while
        // cardTwo gets 24 on all four.
        StringUtils.setCorners(context, viewBinding.cardOne, 12, 12, 0, 0);
        StringUtils.setCorners(context, viewBinding.cardTwo, 24,24,24,24);
        //设置点击事件
        viewBinding.one.setOnClickListener(v -> {
            doOpenDownloads(v);
        });
        viewBinding.two.setOnClickListener(v -> {
            doShareConfig(v);
        });
        viewBinding.three.setOnClickListener(v ->  {
            doClearCache(v);
        });
        // The four entries are read in order 0 to 3 inside one try block, so if fourItem is null
        // or has fewer than four entries, the first failing read ends the block. Later texts stay
        // unset and later listeners are never attached, while earlier ones keep working. Example:
        // with three entries, items one to three get texts and listeners, but itemFour has
        // neither.
        try {
            //标题设置
            viewBinding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",42))));
            viewBinding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",42))));
            //设置点击事件
            viewBinding.itemOne.setOnClickListener(v -> {
                // This listener reads fourItem.get(0) when it is clicked, not at setup, so it
                // opens whatever entry 0 holds at that moment.
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",42))));
                intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("",42))));
                startActivity(intent);
            });
            //标题设置
            viewBinding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",42))));
            viewBinding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",42))));
            //设置点击事件
            viewBinding.itemTwo.setOnClickListener(v -> {
                doOpenItemTwo(v);
            });
            //标题设置
            viewBinding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",42))));
            viewBinding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",42))));
            //设置点击事件
            viewBinding.itemThree.setOnClickListener(v -> {
                doOpenItemThree(v);
            });
            //标题设置
            viewBinding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",42))));
            viewBinding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",42))));
            //设置点击事件
            viewBinding.itemFour.setOnClickListener(v -> {
                doOpenItemFourUri(v);
            });
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the icon card's share action is wired even when fourItem is
        // incomplete.
        viewBinding.iconCard.setOnClickListener(v -> {
            doShareApp(v);
        });
    }

    //设置渐变背景
    private void setGradientDrawable(View v, String colorStart, String colorEnd) {
        // Builds a two-stop gradient running diagonally from top-left to bottom-right;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        GradientDrawable gradientDrawable1 = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(colorStart),
                        Color.parseColor(colorEnd)});
        v.setBackground(gradientDrawable1);
    }

    //处理字符串
    public static String stringDecrypt(String encryptedText, int offset) {
        // Turns each pair of input characters into one byte: the first character's position in a
        // lookup string gives the high nibble and the second's gives the low nibble, so a trailing
        // odd character is ignored, e.g. a 10-character input gives 5 bytes. Any exception is
        // printed and the method returns an empty string instead of throwing.
        try {
            int length = encryptedText.length() / 2;
            char[] chars = encryptedText.toCharArray();
            byte[] bytes = new byte[length];

            // 按字符表每两个字符还原为一个字节
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
            }

            // 计算偏移量
            byte offsetByte = (byte) (offset ^ 'X');

            // 反向解密
            byte current = (byte) (bytes[0] ^ 21);
            bytes[0] = current;
            // Chained XOR: each byte becomes the previous result XOR the raw byte XOR offsetByte,
            // so each output depends on every earlier byte. With offset 42 the key is 42 XOR 88
            // ('X') = 114, while byte 0 alone is XORed with 21.
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ offsetByte);
                bytes[i] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds an implicit intent whose action, extra key and MIME type all come from stringDecrypt,
     * carries one config value as the extra, and wraps it in a chooser so the user picks the
     * target app.
     */
    private void doShareApp(View v) {
        Intent share = new Intent();
        share.setAction(stringDecrypt("",42));//动作
        share.putExtra(stringDecrypt("",42), String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        share.setType(stringDecrypt("",42));
        startActivity(Intent.createChooser(share, stringDecrypt("",42)));//标题
    }

    /**
     * Reads entry 1 when clicked rather than at setup, passing two of its values as extras to
     * BrowserActivity.
     */
    private void doOpenItemTwo(View v) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",42))));
        intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("",42))));
        startActivity(intent);
    }

    /**
     * Same pattern as doOpenItemTwo, for entry 2.
     */
    private void doOpenItemThree(View v) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",42))));
        intent.putExtra(stringDecrypt("",42),String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("",42))));
        startActivity(intent);
    }

    private void doOpenItemFourUri(View v) {
        // Entry 3 is opened by an implicit intent with its value parsed as a Uri rather than
        // through BrowserActivity. The catch covers a missing entry as well as an
        // ActivityNotFoundException when no installed app handles the action and Uri.
        try {
            Intent share = new Intent();
            share.setAction(stringDecrypt("",42));//动作
            share.setData(Uri.parse(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("",42)))));
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doOpenDownloads(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }

    /**
     * Same structure as doShareApp; which config value and chooser title it uses depends only on
     * the stringDecrypt results.
     */
    private void doShareConfig(View v) {
        Intent share = new Intent();
        share.setAction(stringDecrypt("",42));//动作
        share.putExtra(stringDecrypt("",42), String.valueOf(FirstActivity.config.get(stringDecrypt("",42))));
        share.setType(stringDecrypt("",42));
        startActivity(Intent.createChooser(share, stringDecrypt("",42)));//标题
    }

    private void doClearCache(View v) {
        try {
            // The size is read before clearing, so str reports what was present. A failure of this
            // read is rethrown unchecked and stops the method before anything is cleared.
            str = AppUtils.getTotalCacheSize(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        AppUtils.clearAppCache(context);
        // clearAppCache has already run synchronously on the calling thread; CacheTask's execute
        // is then started on a new plain thread.
        CacheTask task = new CacheTask(context) {};

        // 在子线程中执行清理任务
        new Thread(() -> task.execute()).start();
    }

    // Static entry points called by the listener classes
    public static void shareApp(FourFragment fragment, View view) {
        // These forwarders let code holding only a fragment reference trigger the private
        // handlers; the view is passed through, and none of the handlers reads it.
        fragment.doShareApp(view);
    }

    public static void shareConfig(FourFragment fragment, View view) {
        fragment.doShareConfig(view);
    }

    public static void openDownloads(FourFragment fragment, View view) {
        fragment.doOpenDownloads(view);
    }

    public static void openItemTwo(FourFragment fragment, View view) {
        fragment.doOpenItemTwo(view);
    }

    public static void openItemThree(FourFragment fragment, View view) {
        fragment.doOpenItemThree(view);
    }

    public static void openItemFourUri(FourFragment fragment, View view) {
        fragment.doOpenItemFourUri(view);
    }

    public static void onMenuItemClick(FourFragment fragment, View view) {
        // Forwards to doClearCache, so this menu click clears the cache.
        fragment.doClearCache(view);
    }
}
