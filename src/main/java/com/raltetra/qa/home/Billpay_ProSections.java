/*
 * Lists bill-pay sections read from DataHelper.getSectionS, a map from section name to section ID.
 * Names and IDs are copied into two parallel lists in map order, so one list position indexes
 * both. Tapping a row starts Utilities for that section with request code 11. Result code 2 acts
 * as a logout signal: when Utilities returns 2, or the user confirms logout here, this activity
 * sets result 2 and finishes, passing the signal to its own caller.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public  class Billpay_ProSections extends MainActivity {

    ListView operatorList;
     private  DataHelper dataHelper;
    TextView noUtilitiesView;
    Button previousButton,Logout_btn;
    TextView HeaderTxt;
    /**
     * sectionNames and sectionIds must stay the same length and order, because a row position is
     * used as an index into both.
     */
    ArrayList sectionNames = new ArrayList();
    ArrayList sectionIds = new ArrayList();
    MyListAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("on activity result called =>resCode"+resultCode+",reqcode"+requestCode);


        // Only result 2 for request 11 is passed upward; any other result leaves this screen open.
        if(resultCode==2 && requestCode==11)
        {
            setResult(2);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilitiies_layout);
        HeaderTxt =(TextView)findViewById(R.id.tv_headerText);
        noUtilitiesView = (TextView) findViewById(R.id.tvNoUilities);

        HeaderTxt.setText(getResources().getString(R.string.lbl_billpay));

        operatorList = (ListView) findViewById(R.id.lvOperatorList);
        previousButton = (Button) findViewById(R.id.btnPrevious);
        Logout_btn =(Button) findViewById(R.id.btnLogout);


        dataHelper = new DataHelper(this);
        // This local map hides the list field of the same name, so the field is reached below
        // through this.sectionNames.
        LinkedHashMap sectionNames = dataHelper.getSectionS();
        System.out.println("$$$$$$ SectionNames==>"+sectionNames);

         // A null map shows noUtilitiesView. An empty but non-null map instead gets an empty
         // adapter and leaves that view hidden.
         if(sectionNames!=null) {
             // Keys are cast to String as names and values as IDs, so any non-String entry throws
             // ClassCastException. LinkedHashMap keeps insertion order, which fixes the row order.
             for (Map.Entry entry : (Set<Map.Entry>) sectionNames.entrySet()) {
                 System.out.print("-->" + entry.getKey() + ": ");
                 System.out.println(entry.getValue());
                 System.out.println("Getting products for sys ser ID:" + entry.getValue().toString());
                 this.sectionNames.add((String) entry.getKey());
                 sectionIds.add((String) entry.getValue());
             }
             adapter = new MyListAdapter(Billpay_ProSections.this, Billpay_ProSections.this, this.sectionNames);
             operatorList.setAdapter(adapter);
         } else
             noUtilitiesView.setVisibility(View.VISIBLE);

        dataHelper.close();

        // The row position picks the ID and the name at the same index. Request code 11 ties the
        // reply to the check in onActivityResult.
        operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivityForResult(new Intent(Billpay_ProSections.this,Utilities.class).
                        putExtra("ID",(String)sectionIds.get(position)).putExtra("Name",
                        (String)Billpay_ProSections.this.sectionNames.get(position)),11);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

      // Yes sets result 2 and finishes, the same signal handled in onActivityResult. No only
      // closes the prompt.
      Logout_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        new AlertDialog.Builder(Billpay_ProSections.this)
                                .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                                .setMessage(getResources().getString(R.string.msg_logout))
                                .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                                setResult(2);
                                                finish();
                                        }

                                })
                                .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                        }
                                }).show();
                }

        });
    }


    /**
     * Caches a row's two views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        public TextView tvItemName;
        public ImageView ivItemImage;
    }

    /*
    Items adapter to populate the bill pay section names in list
     */
    class MyListAdapter extends ArrayAdapter {

        private final Context context;
        private final ArrayList values;
        LayoutInflater inflater;
        final Billpay_ProSections sections;

        /**
         * The inflater comes from the activity passed as sections, while the context and values go
         * to ArrayAdapter for the row count.
         */
        public MyListAdapter(Billpay_ProSections sections, Context context,ArrayList values) {
            super(context, R.layout.row_lv_prosections, values);
            this.sections = sections;
            this.context = context;
            this.values = values;
            inflater = (LayoutInflater) sections.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A null convertView means a new row must be inflated and its holder stored; otherwise
            // the holder saved earlier is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_lv_prosections, null);
                holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
                holder.ivItemImage = (ImageView) convertView.findViewById(R.id.ivOperatorIcon);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            String strValue = (String)values.get(position);
            System.out.println(strValue);
            holder.tvItemName.setText(strValue);
            // Every row shows the same icon; only the text changes.
            holder.ivItemImage.setImageResource(R.drawable.topup_transaction);

            return convertView;
        }
    }

}
