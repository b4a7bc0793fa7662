/*
 * Adapts one held object to two callbacks: tab setup is forwarded to LanzouActivity.configureTab,
 * and touch-exploration changes switch the content view of a SearchViewHolder in or out of
 * accessibility. The same field is cast to LanzouActivity in one role and to SearchViewHolder in
 * the other, so an instance works only in the role matching the object it was built with.
 */
package app.listener;

import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import holder.SearchViewHolder;
import com.app.lsj.LanzouActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class AccessibilityStateListener implements AccessibilityManagerCompat.TouchExplorationStateChangeListener, TabLayoutMediator.TabConfigurationStrategy {
    public final Object holder;

    public AccessibilityStateListener(Object holder) {
        this.holder = holder;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        LanzouActivity.configureTab((LanzouActivity) holder, tab, position);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        TextView searchView = viewHolder.searchView;
        // Only a non-editable text view changes the content view's accessibility
        if (searchView == null || searchView.getInputType() != 0) {
            return;
        }
        // While touch exploration is on, 2 (IMPORTANT_FOR_ACCESSIBILITY_NO) hides the content view
        // from accessibility services; when it turns off, 1 (YES) exposes it again.
        ViewCompat.setImportantForAccessibility(viewHolder.contentView, z ? 2 : 1);
    }
}
