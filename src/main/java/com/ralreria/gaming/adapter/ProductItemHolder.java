/*
 * Binds one grid row that holds two products side by side; the second slot may be empty. Image
 * heights are sized from the screen width so both cells show square pictures. Tapping a product
 * opens its link through CommonUtil and then calls ApiManager.viewProduct with the product id.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreria.gaming.api.ApiManager;
import com.ralreria.gaming.bean.Product;
import com.ralreria.gaming.util.CommonUtil;
import com.ralreria.gaming.util.ImageHelper;
import com.cdsjrydjkj.bountygaming.android.R;

import rx.Subscriber;

public class ProductItemHolder extends RecyclerView.ViewHolder {

	private Context context;
	
	ImageView icon1;
	TextView name1;
	View layout1;
	
	ImageView icon2;
	TextView name2;
	View layout2;
	
	TextView price1;
	TextView price2;
	
	TextView descTv1;
	TextView descTv2;

	
	public ProductItemHolder(View view, Context context) {
		super(view);
		this.context = context;

		icon1 = (ImageView) view.findViewById(R.id.icon1);
		name1 = (TextView) view.findViewById(R.id.nameTv1);
		layout1 = view.findViewById(R.id.layout1);
		
		icon2 = (ImageView) view.findViewById(R.id.icon2);
		name2 = (TextView) view.findViewById(R.id.nameTv2);
		layout2 = view.findViewById(R.id.layout2);
		
		price1 = (TextView) view.findViewById(R.id.priceTv1);
		price2 = (TextView) view.findViewById(R.id.priceTv2);
		descTv1 = (TextView) view.findViewById(R.id.descTv1);
		descTv2 = (TextView) view.findViewById(R.id.descTv2);

	}
	
	public void setData(final Product data1, final Product data2) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Each cell gets half the display width less 30 px, e.g. a 1080 px display gives 510. This
		// value is both the icon height and the requested image size.
		int width = wm.getDefaultDisplay().getWidth()/2 - 30;
		icon2.getLayoutParams().height = width;
		icon1.getLayoutParams().height = width;
		
		ImageHelper.getInstance(context).disPlayQiniuImage(data1.getImage().getPath(), icon1, width, width);
		name1.setText(data1.getName());
		price1.setText("￥" + data1.getPrice());
		
		if (data2 != null) {
			layout2.setVisibility(View.VISIBLE);
			ImageHelper.getInstance(context).disPlayQiniuImage(data2.getImage().getPath(), icon2, width, width);
			name2.setText(data2.getName());
			price2.setText("￥" + data2.getPrice());
		} else {
			// INVISIBLE rather than GONE keeps the empty second slot taking up its space in the
			// row.
			layout2.setVisibility(View.INVISIBLE);
		}
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProductDetail(data1);
			}
		});
		// data2 may be null here, and showProductDetail ignores a null product.
		icon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProductDetail(data2);
			}
		});

	}
	
	//显示商品详情
	private void showProductDetail(Product product) {
		// Nothing happens for a null product, which is the case when a row's empty second slot is
		// tapped.
		if (product != null) {
			// The link opens first. The viewProduct subscriber has three empty callbacks, so the
			// call's result or failure changes nothing on screen.
			CommonUtil.startNativeBrowserSafe(context, product.getLinkAddress());
			//增加商品点击量
			ApiManager.getInstance(context).viewProduct(product.getId(), new Subscriber<String>() {

				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
				}

				@Override
				public void onNext(String result) {
				}
			});
		}
	}

}
