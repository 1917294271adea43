/*
 * Lets the user find addresses by a free-text query or by five dropdowns: four narrow a place
 * hierarchy level by level, and one picks an address type. Picking an item in a level spinner
 * stores its id and rebuilds the next spinner from daadporsModelView.getCity(parentId), so the
 * current* fields hold the latest picks. A value of "-1" stands for each spinner's catch-all first
 * entry. The spinners are filled from daadporsModelView's stored data, and getData refreshes that
 * data over the network and fills them again. Both search paths put their matches into the shared
 * App.CurrentAddresses list before opening AddressList.
 */
package com.ixdenix.sites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import api.HelperAuth;

import com.ixdenix.App;
import com.ixdenix.R;
import com.ixdenix.videoSite.AddressList;

import dao.daadporsModelView;
import dao.entity.modelAddress;
import dao.entity.modelAddressType;
import dao.entity.modelCity;

import fr.ganfra.materialspinner.MaterialSpinner;

import helper.Info;
import helper.Utiles;

import java.util.ArrayList;
import java.util.List;

public class ReferencesAddress extends AppCompatActivity {
    TextView btnContact;
    SearchView searchView;
    Info info;
    /**
     * spinner1 to spinner4 form the chain Ostan, shahrestan, shahr, bakhsh, each filled by the
     * previous one's selection; spinner5 lists marjae and stands alone.
     */
    MaterialSpinner spinner1, spinner2, spinner3, spinner4, spinner5;
    /**
     * Each list mirrors its spinner's adapter position by position, so the position passed to
     * onItemSelected indexes straight into it. Index 0 is the "-1" entry that the fill method adds
     * after clearing.
     */
    ArrayList<modelCity> Ostan = new ArrayList<>();
    ArrayList<modelCity> shahrestan = new ArrayList<>();
    ArrayList<modelCity> shahr = new ArrayList<>();
    ArrayList<modelCity> bakhsh = new ArrayList<>();
    ArrayList<modelAddressType> marjae = new ArrayList<>();
    /**
     * "-1" is both the starting value and the id of every list's first entry, so an untouched
     * level sends the same value as choosing its catch-all entry.
     */
    String currentOstan = "-1", currentShahrestan = "-1", currentShahr = "-1", currentBakhsh = "-1", currentMarjaee = "-1";
    daadporsModelView daadporsModelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_references_address);
        info = new Info(this);
        btnContact = findViewById(R.id.btnContact);
        searchView = findViewById(R.id.searchView);
        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);
        spinner5 = findViewById(R.id.spinner5);
        daadporsModelView = App.getViewModel(this);
        // Empties the shared result list on entry so no matches from an earlier search remain in
        // it.
        App.CurrentAddresses.clear();
        // With no connection getData is skipped, and only locally stored data fills the spinners.
        if (Utiles.isNetworkConnected()) {
            getData();
        }
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries shorter than 3 characters are refused with a message, not searched; an
                // empty one only opens the field.
                if (searchView.getQuery().length() >= 3) {
                    searchOnAddresss(searchView.getQuery().toString());
                } else if (searchView.getQuery().length() > 0)
                    info.showMassage(btnContact, "لطفا عبارت طولانی تری برای جستجو وارد کنید.", R.color.colorBlue);

            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (searchView.getQuery().length() >= 3) {
                    searchOnAddresss(searchView.getQuery().toString());
                } else
                    info.showMassage(btnContact, "لطفا عبارت طولانی تری برای جستجو وارد کنید.", R.color.colorBlue);
                // Returning false lets SearchView carry out its default submit action after the
                // search has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does nothing on its own; a search runs only on submit or when the search
                // icon is clicked.
                return false;
            }
        });
        // Fills the spinners from stored data. The success callbacks in getData call the same fill
        // methods again once fetched data has been saved.
        FillSpnOstan(); // Fill by Parent (0 = OSTAN)
        fillMarjae();
        btnContact.setOnClickListener(view -> {
            App.CurrentAddresses.clear();
            List<modelAddress> modelAddresses;
            // All five ids are passed together, and any level left on its catch-all entry passes
            // "-1". The Intent below carries no extras; the matches reach the next screen only
            // through App.CurrentAddresses.
            modelAddresses = daadporsModelView.getAddress(currentOstan, currentShahrestan, currentShahr, currentBakhsh, currentMarjaee);
            // A null result and an empty result both show the no-result message and leave the
            // shared list cleared.
            if (modelAddresses != null && modelAddresses.size() > 0) {
                App.CurrentAddresses.addAll(modelAddresses);
                startActivity(new Intent(this, AddressList.class));
            } else {
                info.showMassage(btnContact, "جستجوی شما نتیجه ای در بر نداشت.", R.color.colorBlue);
            }
        });
    }


    // 0
    void FillSpnOstan() {
        // Rebuilds spinner1 from getCity("0") behind a catch-all entry with id "-1". Example: with
        // two stored rows, Ostan holds three entries, and spinner position 2 maps to Ostan.get(2).
        modelCity modelCity = new modelCity();
        // Clearing first makes each later call, such as one from a getData callback, replace the
        // entries rather than append to them.
        Ostan.clear();
        modelCity.setId("-1");
        modelCity.setParent("-1");
        modelCity.setTitle("همه استان ها");
        Ostan.add(modelCity);
        Ostan.addAll(daadporsModelView.getCity("0"));
        final ArrayList<String> result = new ArrayList<>();
        for (modelCity city : Ostan) {
            result.add(city.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_ui_spinner_item, result);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        // A selection stores the chosen id and rebuilds spinner2 for that parent, and that rebuild
        // installs spinner2's own listener. Choosing the catch-all entry asks getCity for the
        // children of "-1".
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                currentOstan = Ostan.get(position).getId();
                FillSpnSharestan(currentOstan);
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

    }

    // >Ostan
    void FillSpnSharestan(String Parent) {
        // Works like FillSpnOstan one level down: shahrestan is rebuilt from getCity(Parent) with
        // the "-1" entry at index 0, so spinner2 positions line up with it.
        shahrestan.clear();
        modelCity modelCity = new modelCity();
        modelCity.setId("-1");
        modelCity.setParent("-1");
        modelCity.setTitle("همه شهرستان ها");
        shahrestan.add(modelCity);
        shahrestan.addAll(daadporsModelView.getCity(Parent));
        final ArrayList<String> result = new ArrayList<>();
        for (modelCity city : shahrestan) {
            result.add(city.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_ui_spinner_item, result);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Continues the chain: the chosen shahrestan id becomes the parent used to fill
                // spinner3.
                currentShahrestan = shahrestan.get(position).getId();
                FillSpnShar(currentShahrestan);
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    // >Shahrestan
    void FillSpnShar(String Parent) {
        // Same pattern one level further down; the chosen shahrestan id is the parent, and the
        // result fills spinner3.
        shahr.clear();
        modelCity modelCity = new modelCity();
        modelCity.setId("-1");
        modelCity.setParent("-1");
        modelCity.setTitle("همه شهرها");
        shahr.add(modelCity);
        shahr.addAll(daadporsModelView.getCity(Parent));
        final ArrayList<String> result = new ArrayList<>();
        for (modelCity city : shahr) {
            result.add(city.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_ui_spinner_item, result);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                currentShahr = shahr.get(position).getId();
                fillBakhsh(currentShahr);
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    // >Shahr
    void fillBakhsh(String Parent) {
        // Last level of the chain: its listener only records currentBakhsh and rebuilds no
        // spinner.
        bakhsh.clear();
        modelCity modelCity = new modelCity();
        modelCity.setId("-1");
        modelCity.setParent("-1");
        modelCity.setTitle("همه بخش ها");
        bakhsh.add(modelCity);
        bakhsh.addAll(daadporsModelView.getCity(Parent));
        final ArrayList<String> result = new ArrayList<>();
        for (modelCity city : bakhsh) {
            result.add(city.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_ui_spinner_item, result);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter);
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                currentBakhsh = bakhsh.get(position).getId();
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    // ADDRESS MARJAE
    void fillMarjae() {
        // Fills spinner5 from getAddressType, apart from the place chain, with a "-1" catch-all at
        // index 0. A selection here only sets currentMarjaee.
        marjae.clear();
        modelAddressType modelAddressType = new modelAddressType();
        modelAddressType.setId("-1");
        modelAddressType.setTitle("همه مرجع ها");
        marjae.add(modelAddressType);
        marjae.addAll(daadporsModelView.getAddressType());
        final ArrayList<String> result = new ArrayList<>();
        for (modelAddressType type : marjae) {
            result.add(type.getTitle());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_ui_spinner_item, result);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner5.setAdapter(adapter);
        spinner5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                currentMarjaee = marjae.get(position).getId();
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });
    }

    // Search On Addresss
    public void searchOnAddresss(String query) {
        // Free-text search ignores every spinner pick and passes only the query to
        // getAddress(String). Matches are handled the same way as in the btnContact handler.
        App.CurrentAddresses.clear();
        List<modelAddress> modelAddresses = daadporsModelView.getAddress(query);
        if (modelAddresses != null && modelAddresses.size() > 0) {
            App.CurrentAddresses.addAll(modelAddresses);
            startActivity(new Intent(this, AddressList.class));
        } else {
            info.showMassage(btnContact, "جستجوی شما نتیجه ای در بر نداشت.", R.color.colorBlue);
        }
    }


    void getData() {
        // Fetches all addresses and address types. On success it stores both and refills spinner1
        // and spinner5. On failure it only shows a toast, and the stored data stays as it was.
        new HelperAuth().getAllAddress(new HelperAuth.onAddress() {
            @Override
            public void onSuccess(HelperAuth.addressDataMainResponse addressDataMainResponse) {
                daadporsModelView.setAllAddress(addressDataMainResponse.getAddress());
                daadporsModelView.setAllAddressType(addressDataMainResponse.getAddressType());
                FillSpnOstan();
                fillMarjae();
            }

            @Override
            public void onFailed(String e) {
                Utiles.Toast(e);
            }
        });
        // The stored refresh time is text that is parsed to a double and compared with
        // System.currentTimeMillis(), so it is read as milliseconds; parseDouble throws on text
        // that is not numeric.
        double time = Double.parseDouble(App.sharedPrefs.getLastRefreshTime());
        // Cities are fetched again only when more than 2 hours have passed. Example: 10,800,000 ms
        // / 1000 / 60 / 60 = 3 h, so a fetch happens.
        if (((System.currentTimeMillis() - time) / 1000 / 60 / 60) > 2) {
            // On success the stored cities are replaced and spinner1 is rebuilt from them. A
            // failure is only logged, so the spinners keep their earlier data.
            new HelperAuth().getAllCities(new HelperAuth.onCity() {
                @Override
                public void onSuccess(HelperAuth.cityMainResponse data) {
                    daadporsModelView.setAllCity(data.getData());
                    FillSpnOstan();
                }

                @Override
                public void onFailed(String e) {
                    Utiles.LogTest(e);
                }
            });
        }

    }
}
