/*
 * Adapter for the home tab's banner. Each page shows its caption and picture, and a click starts
 * BrowserActivity with the page's caption and link as extras. The bound item is stored on the
 * holder, and the click handler reads it from there.
 */
package com.app.lsj.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.lsj.BrowserActivity;
import com.app.lsj.databinding.ItemBannerBinding;
import com.bumptech.glide.Glide;

import app.listener.DownloadClickListener;
import banner.BannerHolder;
import bean.BannerInfo;
import stubs.widget.BaseBannerAdapter;

/** The pages of the home tab's banner; a click opens the page's link in BrowserActivity. */
public class BannerAdapter extends BaseBannerAdapter<BannerInfo, BannerHolder> {

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(ItemBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBind(BannerHolder holder, BannerInfo item, int position) {
        // Holders are reused, so the item is stored on every bind. The click then reads the item
        // the page currently shows.
        holder.info = item;
        holder.binding.text.setText(item.bannerText);
        // Glide loads the picture tied to the page view's lifecycle, and centerCrop fills the
        // image view by cropping the edges.
        Glide.with(holder.itemView).load(item.bannerImage).centerCrop().into(holder.binding.image);
        holder.itemView.setOnClickListener(new DownloadClickListener(3, holder));
    }

    /**
     * The info is read at click time, so a recycled holder opens the page it shows now.
     */
    public static void onBannerClick(BannerHolder holder, View view) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra(BrowserActivity.stringDecrypt("", 62), holder.info.bannerText);
        intent.putExtra(BrowserActivity.stringDecrypt("", 62), holder.info.bannerUrl);
        view.getContext().startActivity(intent);
    }
}
