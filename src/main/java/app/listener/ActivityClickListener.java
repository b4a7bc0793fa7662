/*
 * Runs one of seven actions on click, chosen by clickType, with target cast to the type each case
 * expects. Most cases call a static handler on an activity or fragment. Case 1 queues an Aria
 * download for every entry in an AtlasActivity's list and then opens DownActivity. The default
 * case switches password masking on a PasswordToggleDelegate's EditText.
 */
package app.listener;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.AtlasActivity;
import com.app.lsj.DownActivity;
import com.app.lsj.MainActivity;
import com.app.lsj.R;
import com.app.lsj.fragment.FourFragment;
import com.app.lsj.fragment.TwoFragment;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;

import input.PasswordToggleDelegate;
import apputils.FileUtils;

// Dispatches a click to the handler selected by clickType
public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; together with target it picks the action and the cast used on every
     * click.
     */
    public final int clickType;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        switch (clickType) {
            case 0:
                AppDetailsActivity.handleBackClick((AppDetailsActivity) target, view);
                break;
            case 1:
                // Queue a download for every list entry, then open the download list
                for (int i = 0; i < ((AtlasActivity.PageCallback) target).activity.listmap.size(); ++i) {
                    final AtlasActivity activity = ((AtlasActivity.PageCallback) target).activity;
                    // Each entry's value under the same key serves as both the load source and the
                    // extend field. The loop index i follows the formatted current time in the
                    // file name, so entries queued in one pass get distinct paths even when the
                    // time text matches. ignoreCheckPermissions and ignoreFilePathOccupy skip
                    // Aria's permission and occupied-path checks before create() adds the task.
                    Aria.download(activity.context).load(String.valueOf(activity.listmap.get(i).get(AtlasActivity.PageCallback.decryptString("331c05")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(activity.listmap.get(i).get(AtlasActivity.PageCallback.decryptString("331c05")))).setFilePath(FileUtils.getRootPath() + AtlasActivity.PageCallback.decryptString("69") + activity.getString(R.string.fwj) + AtlasActivity.PageCallback.decryptString("69d1653e427515b37d3f171d1953") + new SimpleDateFormat(AtlasActivity.PageCallback.decryptString("0e1b7e5b1b5b451b")).format(new Date()) + i + AtlasActivity.PageCallback.decryptString("68450512")).create();
                }
                ((AtlasActivity.PageCallback) target).activity.startActivity(new Intent(((AtlasActivity.PageCallback) target).activity.context, DownActivity.class));
                break;
            case 2:
                DownActivity.invokeOnBackClick((DownActivity) target, view);
                break;
            case 3:
                MainActivity.onDialogButtonClick((AlertDialog) target, view);
                break;
            case 4:
                FourFragment.openDownloads((FourFragment) target, view);
                break;
            case 5:
                TwoFragment.onSearchClick((TwoFragment) target, view);
                break;
            default:
                // Toggle password visibility and keep the cursor position
                PasswordToggleDelegate holder = (PasswordToggleDelegate) target;
                // A delegate without an EditText does nothing, not even an icon update.
                if (holder.editText != null) {
                    // The cursor end is read before the masking changes and restored after it. A
                    // negative value means there is no selection, so it is not restored.
                    int selection = holder.editText.getSelectionEnd();
                    boolean isPassword = holder.editText != null && holder.editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // A PasswordTransformationMethod means the text is masked now, so null shows
                    // it plainly. Any other method, or none, is replaced by the shared masking
                    // instance.
                    holder.editText.setTransformationMethod(isPassword ? null : PasswordTransformationMethod.getInstance());
                    if (selection >= 0) holder.editText.setSelection(selection);
                    holder.updateIcon();
                }
                break;
        }
    }

    public ActivityClickListener(int clickType, Object target) {
        this.clickType = clickType;
        this.target = target;
    }
}
