/*
 * View holder for one banner page: it keeps the page's view binding and the item last bound to it.
 */
package banner;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.databinding.ItemBannerBinding;

import bean.BannerInfo;

/** A page of the banner and the item it shows. */
public class BannerHolder extends RecyclerView.ViewHolder {
    public final ItemBannerBinding binding;
    /**
     * Set on every bind so the click handler reads the item this page currently shows.
     */
    public BannerInfo info;

    public BannerHolder(ItemBannerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
