package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ez08.hongmajia.activity.WebActivity;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;

class OptionalShareItemClickListener implements AdapterView.OnItemClickListener {
   final OptionalShareFragment fragment;

   OptionalShareItemClickListener(OptionalShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions 0 and 1 are not stock rows, so position 2 maps to favoriteStocks index 0.
      if(position >= 2) {
         WebPageEntity entity = this.fragment.favoriteStocks.get(position - 2);
         Intent intent = new Intent(this.fragment.getActivity(), WebActivity.class);
         // This entity is the one held in favoriteStocks. The stock flag and the URL with the
         // common parameters appended stay on it after the click; the URL is built from the code
         // each time, so the parameters are not appended twice.
         entity.setStock(true);
         intent.putExtra("type", 2);
         entity.setUrl(StockDataResponseHandler.STOCK_URL + entity.getCode() + "&" + AppUtils.buildCommonParams(this.fragment.getActivity()));
         intent.putExtra("entity", entity);
         this.fragment.startActivity(intent);
      }

   }
}
