package com.raltetra.qa.favourite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Lists the wallet favourite sections and opens the one tapped. A logout confirmed here or in a
 * child screen ends this screen with result 2.
 */
public class Favourite_WalletProSection extends MainActivity {

    TextView headerText;
    Button logoutButton, previousButton;

    ListView favouriteList;
    TextView noFavouriteMessage;

    /**
     * These are parallel lists. names[i] is the label of row i and ids[i] is the ID sent when row
     * i is tapped.
     */
    ArrayList names = new ArrayList();
    ArrayList ids = new ArrayList();
    private DataHelper dataHelper;

    @Override
    protected void onActivityResult(int reqcode, int resCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resCode
                + ",reqcode" + reqcode);
        if (resCode == 2 && reqcode == 22) {

            setResult(2);
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_list);

        logoutButton = (Button) findViewById(R.id.btnLogout);
        previousButton = (Button) findViewById(R.id.btnPrevious);

        favouriteList = (ListView) findViewById(R.id.lvFavouriteList);
        noFavouriteMessage = (TextView) findViewById(R.id.tvNofavouriteMessage);
        headerText = (TextView) findViewById(R.id.tv_headerText);
        headerText.setText(this.getResources().getString(
                R.string.lbl_wallet_favourite));

        dataHelper = new DataHelper(this);
        LinkedHashMap result = dataHelper.getWalletFavouriteSection();

        System.out.println("@@@@ " + result);
        System.out.println("~~~~~~~~Section names==>" + result);

        if (result != null) {

            // Keys become labels and values become IDs in one pass. Both lists keep the map's
            // insertion order, so they stay index-aligned.
            Set<Map.Entry<String, String>> set = result.entrySet();
            for (Map.Entry<String, String> me : set) {

                System.out.print("-->" + me.getKey() + ": ");
                System.out.println(me.getValue());
                System.out.println("Getting products for sys ser ID:"
                        + me.getValue().toString());
                names.add((String) me.getKey());
                ids.add((String) me.getValue());
            }
            Favourite_WalletProSection$MyListAdapter adapter = new Favourite_WalletProSection$MyListAdapter(this, this,
                    names);
            favouriteList.setAdapter(adapter);

        }
        // The message is shown only for a null result.
        if (result == null) {
            noFavouriteMessage.setVisibility(View.VISIBLE);
        }
        // Every entry is already copied into names and ids, so the helper can close before any row
        // is drawn or tapped.
        dataHelper.close();

        logoutButton.setOnClickListener(new Favourite_WalletProSection$1(this));

        previousButton.setOnClickListener(new Favourite_WalletProSection$2(this));

        favouriteList.setOnItemClickListener(new Favourite_WalletProSection$3(this));

    }

}
