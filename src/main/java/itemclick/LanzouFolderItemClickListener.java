/*
 * Sends a click on a folder page row to one of three places, chosen by two fields of the row's
 * map. One row kind goes out as a system intent, marked rows open another LanzouFolderActivity,
 * and all other rows open AppDetailsActivity. Every key and value comes from
 * LanzouFolderCallback.decryptString, so these keys must match the ones used to build the maps.
 * The same class turns content committed by an input method into a ContentInfoCompat and passes it
 * to the host view.
 */
package itemclick;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.LanzouFolderCallback;
import com.app.lsj.base.BaseAdapter;

import java.util.HashMap;

import com.app.lsj.LanzouFolderPageCallback;
import com.google.gson.Gson;
import apputils.StringUtils;

/**
 * One instance serves both interfaces. onItemClick casts host to LanzouFolderCallback and
 * onCommitContent casts it to View, so a host of the other type throws ClassCastException.
 */
public final class LanzouFolderItemClickListener implements InputConnectionCompat.OnCommitContentListener, BaseAdapter.OnItemClickListener {
    public final Object host;

    public LanzouFolderItemClickListener(Object obj) {
        this.host = obj;
    }

    @Override // com.app.lsj.base.BaseAdapter.OnItemClickListener
    public final void onItemClick(View view, int i, Object obj) {
        LanzouFolderCallback callback = (LanzouFolderCallback) this.host;
        HashMap map = (HashMap) obj;
        // String.valueOf turns a missing key into "null", so an absent field counts as a non-match
        // instead of throwing.
        boolean equals = String.valueOf(map.get(LanzouFolderCallback.decryptString("67404945"))).equals(LanzouFolderCallback.decryptString("7a41435a"));
        // Every branch starts its activity through callback.outer.activity, so that page and its
        // activity must be set before any click arrives.
        LanzouFolderPageCallback pageCallback = callback.outer;
        // Items whose field contains the marker always take the folder branch, whatever their
        // type.
        if (equals && !String.valueOf(map.get(LanzouFolderCallback.decryptString("60475e52"))).contains(LanzouFolderCallback.decryptString("f22a4b390557091b47"))) {
            // Any failure to start, such as no app handling the intent, is only printed, and the
            // click then does nothing.
            try {
                Intent intent = new Intent();
                intent.setAction(LanzouFolderCallback.decryptString("7555504c475c57101d5d404b51400015584d475c5b1a22455648"));
                // String.valueOf turns a missing value into the text "null", which Uri.parse
                // accepts, so an absent field still reaches startActivity.
                intent.setData(Uri.parse(String.valueOf(map.get(LanzouFolderCallback.decryptString("615d44")))));
                pageCallback.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (String.valueOf(map.get(LanzouFolderCallback.decryptString("60475e52"))).contains(LanzouFolderCallback.decryptString("f22a4b390557091b47"))) {
            LanzouFolderActivity activity = pageCallback.activity;
            // Unlike the app branch below, the new intent carries only the link and the int extra,
            // not the list. extract throws ExtractException if this activity's link lacks either
            // mark.
            Intent intent2 = new Intent(activity.context, LanzouFolderActivity.class);
            // The new link is the prefix, the text of this activity's link between prefix and
            // separator, the separator, then the item's id.
            intent2.putExtra(LanzouFolderCallback.decryptString("615d44"), LanzouFolderCallback.decryptString("7c465a5e") + StringUtils.extract(activity.getIntent().getStringExtra(LanzouFolderCallback.decryptString("615d44")), LanzouFolderCallback.decryptString("7c465a5e"), LanzouFolderCallback.decryptString("3a17565818")) + LanzouFolderCallback.decryptString("3a17565818") + map.get(LanzouFolderCallback.decryptString("7d57")));
            // The int extra is passed on unchanged and defaults to 0 when absent.
            intent2.putExtra(LanzouFolderCallback.decryptString("6445464047475c5b"), activity.getIntent().getIntExtra(LanzouFolderCallback.decryptString("6445464047475c5b"), 0));
            activity.startActivity(intent2);
        } else {
            // Rows that neither match the type nor hold the marker end here.
            LanzouFolderActivity activity = pageCallback.activity;
            Intent intent3 = new Intent(activity.context, AppDetailsActivity.class);
            // replace removes every occurrence of the given text from the row's value before it is
            // sent.
            intent3.putExtra(LanzouFolderCallback.decryptString("6047474253"), String.valueOf(map.get(LanzouFolderCallback.decryptString("7a5556526064575a"))).replace(LanzouFolderCallback.decryptString("3a154b41"), ""));
            intent3.putExtra(LanzouFolderCallback.decryptString("67404945"), String.valueOf(map.get(LanzouFolderCallback.decryptString("67404945"))));
            intent3.putExtra(LanzouFolderCallback.decryptString("60475e52"), String.valueOf(map.get(LanzouFolderCallback.decryptString("60475e52"))));
            // A fixed text with the row's value appended; a missing value appends "null".
            intent3.putExtra(LanzouFolderCallback.decryptString("7d5e565c58"), LanzouFolderCallback.decryptString("7c465a5e59134f5a1c5e565c581103425a4f4f5a5a1b175658181c5e565c58101c50561a") + map.get(LanzouFolderCallback.decryptString("7d5056")));
            // This reads the id from listmap at position i, not from map, so listmap must keep the
            // adapter's order.
            intent3.putExtra(LanzouFolderCallback.decryptString("615d44"), LanzouFolderCallback.decryptString("7c465a5e") + StringUtils.extract(activity.getIntent().getStringExtra(LanzouFolderCallback.decryptString("615d44")), LanzouFolderCallback.decryptString("7c465a5e"), LanzouFolderCallback.decryptString("3a17565818")) + LanzouFolderCallback.decryptString("3a17565818") + ((HashMap) activity.listmap.get(i)).get(LanzouFolderCallback.decryptString("7d57")));
            // Gson writes activity.list as it stands at the moment of the click.
            intent3.putExtra(LanzouFolderCallback.decryptString("785f405d"), new Gson().toJson(activity.list));
            intent3.putExtra(LanzouFolderCallback.decryptString("6445464047475c5b"), activity.getIntent().getIntExtra(LanzouFolderCallback.decryptString("6445464047475c5b"), 0));
            activity.startActivity(intent3);
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Wraps the committed URI and its description in a one-item ClipData. The link URI and the
        // input method's extras travel on the payload.
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build();
        // performReceiveContent returns what the view did not consume. Null means all of it was
        // taken, so true tells the input method the commit was handled.
        return ViewCompat.performReceiveContent((View) this.host, payload) == null;
    }
}
