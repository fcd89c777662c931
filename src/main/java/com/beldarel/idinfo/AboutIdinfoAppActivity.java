package com.beldarel.idinfo;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * About screen opened from the menus of the other two activities. The Up arrow closes it.
 */
public class AboutIdinfoAppActivity extends SherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_idinfo_app);	

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate our menu from the resources by using the menu inflater.
		getSherlock().getMenuInflater().inflate(R.menu.about_idinfo_app, menu);
		return true;
	}

	// Determines which action bar item has been selected
	// and handles it appropriately.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch( item.getItemId() ) {

		
		// Finishing returns to whichever screen opened this one, rather than starting a new copy
		// of it.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}



}
