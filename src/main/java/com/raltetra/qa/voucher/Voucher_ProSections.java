/*
 * Lists voucher product sections and routes a tap to the right screen. Section names and IDs come
 * from DataHelper and are followed by one fixed entry, "M-Bus Ticketing" with ID "50". Tapping an
 * entry opens MBusTicketActivity for ID "50" and VoucherSellActivity otherwise, always with
 * request code 11. When a child returns result 2, this activity also sets result 2 and finishes,
 * and logout confirmation does the same, so the code 2 travels back to the caller.
 */
package com.raltetra.qa.voucher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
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
import com.raltetra.qa.home.MBusTicketActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Voucher_ProSections extends MainActivity {

    /**
     * sectionNames and sectionIds are parallel lists: the same index refers to the same section in
     * both, and the click handler relies on that pairing.
     */
    ArrayList sectionNames = new ArrayList();
    ArrayList sectionIds = new ArrayList();
    ArrayList items = new ArrayList();
    MyListAdapter sectionAdapter;
    ListView operatorList;
    Button previousButton, logoutButton;
    TextView headerText;
    TextView noVoucherText;
    private DataHelper dh;


    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resCode + ",reqcode" + reqCode);
        // Both codes must match: 11 is the request code used below, and 2 is the code this screen
        // itself sends back, so forwarding it lets each screen in turn close.
        if (resCode == 2 && reqCode == 11) {
            setResult(2);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_layout);
        headerText = (TextView) findViewById(R.id.tv_headerText);
        noVoucherText = (TextView) findViewById(R.id.tvNoVoucher);
        headerText.setText(getResources().getString(R.string.lbl_voucherSell));
        operatorList = (ListView) findViewById(R.id.lvOperatorList);
        previousButton = (Button) findViewById(R.id.btnPrevious);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        dh = new DataHelper(this);
        // LinkedHashMap keeps insertion order, so database sections appear first in returned order
        // and M-Bus last. If the database also returns a "M-Bus Ticketing" key, putAll keeps its
        // earlier position but replaces its ID with "50".
        LinkedHashMap map=new LinkedHashMap();
        LinkedHashMap erpSectionNames =  dh.getSectionSForVoucherProduct();
        System.out.println("$$$$$$ ProductSectionNames==>"+erpSectionNames);
        LinkedHashMap bupassSectionNames=new LinkedHashMap();
        bupassSectionNames.put("M-Bus Ticketing","50");
        System.out.println("$$$$$$ BupassSectionNames==>"+bupassSectionNames);
        map.putAll(erpSectionNames);
        map.putAll(bupassSectionNames);
        System.out.println("$$$$$$ SectionNames==>"+map);




        // Keys and values are cast to String; any other type from the database map would throw
        // ClassCastException here.
        for (Object o : map.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            System.out.print("-->" + pair.getKey() + ": ");
            System.out.println(pair.getValue());
            System.out.println("Getting products for sys ser ID:" + pair.getValue().toString());
            sectionNames.add((String) pair.getKey());
            sectionIds.add((String) pair.getValue());

        }


        sectionAdapter = new MyListAdapter(Voucher_ProSections.this, sectionNames);
        operatorList.setAdapter(sectionAdapter);
        // The helper can be closed here because the click handler uses only the in-memory lists,
        // not the database.
        dh.close();

        operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;

                // Routing is decided by ID, not name, so any section whose ID is "50" opens bus
                // ticketing. For example, ID "12" named "Airtime" goes to VoucherSellActivity with
                // ID=12, Name=Airtime.
                if ("50".equals(sectionIds.get(position))) {
                    intent = new Intent(Voucher_ProSections.this, MBusTicketActivity.class);
                } else {
                    intent = new Intent(Voucher_ProSections.this, VoucherSellActivity.class).putExtra("ID",
                            (String) sectionIds.get(position)).putExtra("Name", (String) sectionNames.get(position));
                }
                // Request code 11 must match the check in onActivityResult, or a result of 2 from
                // the child will not close this screen.
                startActivityForResult(intent, 11);

            }
        });


        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                setResult(2);
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(Voucher_ProSections.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            public void onClick(View arg0) {
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends the same code 2 that onActivityResult forwards, so the
                                // caller can treat logout like a child's request to close.
                                setResult(2);
                                finish();

                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            public void onClick(View arg0) {
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).show();

            }
        });


    }

    class MyListAdapter extends ArrayAdapter {
        private final Context context;
        private final ArrayList values;
        LayoutInflater inflater;

        public MyListAdapter(Context context, ArrayList values) {
            // The adapter receives the sectionNames list object itself, so its rows show the names
            // gathered in onCreate.
            super(context, R.layout.row_lv_prosections, values);
            this.context = context;
            this.values = values;
            inflater = (LayoutInflater) Voucher_ProSections.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }


        @Override

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;


            // Views are recycled: a row is inflated only when no old one is offered, and its child
            // views are cached in the tag to skip findViewById on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_lv_prosections, null);
                holder.tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
                holder.ivItemImage = (ImageView) convertView.findViewById(R.id.ivOperatorIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String s = (String) values.get(position);
            System.out.println(s);
            holder.tvItemName.setText(s);

            // The icon is chosen by the displayed name, not by ID. Both branches set an image
            // because a recycled row still shows the icon it had before.
            if ("M-Bus Ticketing".equals(s)){
                holder.ivItemImage.setImageResource(R.drawable.buupass_transparent);
            }
           else {
                holder.ivItemImage.setImageResource(R.drawable.topup_transaction);
            }
            return convertView;
        }
    }

    /**
     * Static and view-only, so holders keep no reference to the activity and carry just the two
     * cached row views.
     */
    public static class ViewHolder {

         public ImageView ivItemImage;
         public TextView tvItemName;
    }
}
