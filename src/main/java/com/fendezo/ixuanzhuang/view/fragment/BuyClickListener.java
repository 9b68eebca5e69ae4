/*
 * Handles a buy click by showing the purchase information popup for the fragment's atlas when a
 * user is logged in, or by starting the login flow when there is none.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.view.ui.BuyInformationPopwind;

class BuyClickListener implements View.OnClickListener {
	  	
        
         final ImageDetailFragment fragment;
		BuyClickListener(ImageDetailFragment fragment) {
			this.fragment = fragment;
			
		}

	        @Override
	        public void onClick(View v) {
        			
        			if(  fragment.getMainActivity().getApp().getCurrentUser() !=null){
        				new BuyInformationPopwind().show(fragment.context, fragment.shopText,fragment. atlas);
        			}else{
        				// No callback is passed, so after login the user must tap buy again.
        				LoginHelper.startLogin( fragment.getMainActivity());
        			}
        			
        		}
        	}
