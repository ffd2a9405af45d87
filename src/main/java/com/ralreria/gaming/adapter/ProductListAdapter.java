/*
 * Lays products out two per row: row n shows products 2n and 2n+1, and ProductItemHolder receives
 * null for the second product when the last row is only half full. getItemCount and
 * onBindViewHolder must agree on this pairing.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.bean.Product;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductItemHolder>{

	private List<Product> productList = new ArrayList<Product>();
	private Context context;
	

	public ProductListAdapter(Context context, List<Product> productList) {
		super();
		this.context = context;
		this.productList = productList;
	}
	
	@Override
	public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.product_list_item, null);
		return new ProductItemHolder(view, context);
	}
	
	@Override
	public void onBindViewHolder(ProductItemHolder holder, int position) {
		int productCount = productList.size();
		// Checks that index 2n+1 exists. With 5 products, row 1 gets products 2 and 3, and row 2
		// gets product 4 and null.
		if (productCount > position * 2 + 1) {
			holder.setData(productList.get(position * 2), productList.get(position * 2 + 1));
		} else {
			holder.setData(productList.get(position * 2), null);
		}
	}

	@Override
	public int getItemCount() {
		int productCount = productList.size();
		// Halves the count and rounds up, so 5 products give 3 rows, 4 give 2 and 0 give none.
		if (productCount % 2 == 0) {
			return productCount/2;
		} else {
			return productCount/2 + 1;
		}
	}

	

	@Override
	public long getItemId(int position) {
		return 0;
	}


}
