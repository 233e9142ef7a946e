package com.example.bbc.ipos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.example.bbc.adapters.DeviceDiscoverAdapter;
import com.example.bbc.interfaces.BaseAppCompatActivity;
import com.example.bbc.ipos.R;
import com.example.bbc.printers.ZebraLabelPrinter;
import com.example.bbc.utility.Util;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

/**
 * Lists the label printers ZebraLabelPrinter.discoverPrinters finds; a tap returns the printer's
 * address as the result extra "Address". btRestart searches again.
 */
public class DiscoverPrinterActivity extends BaseAppCompatActivity implements DiscoveryHandler {
    ListView lvPrinters;
    Button btRestart;
    DeviceDiscoverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_printer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPrinters = findViewById(R.id.lvPrinters);
        btRestart = findViewById(R.id.btRestart);
        adapter = new DeviceDiscoverAdapter(this, "LABEL_PRINTER");
        lvPrinters.setAdapter(adapter);
        lvPrinters.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("Address", ((DiscoveredPrinter) adapter.getItem(position)).address);
            setResult(RESULT_OK, data);
            finish();
        });
        btRestart.setOnClickListener(v -> discoverPrinters());
        discoverPrinters();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void discoverPrinters() {
        adapter.clear();
        btRestart.setEnabled(false);
        ZebraLabelPrinter.discoverPrinters(this);
    }

    // The discoverer reports on its own thread.
    @Override
    public void foundPrinter(DiscoveredPrinter printer) {
        runOnUiThread(() -> adapter.addItem(printer));
    }

    @Override
    public void discoveryFinished() {
        runOnUiThread(() -> {
            btRestart.setEnabled(true);
            if (adapter.getCount() == 0)
                Util.showToastMessage(this, getString(R.string.DiscoverPrinterNoneFound), Toast.LENGTH_SHORT);
        });
    }

    @Override
    public void discoveryError(String message) {
        runOnUiThread(() -> {
            btRestart.setEnabled(true);
            Util.showSimpleAlert(this, getString(R.string.GeneralError), message);
        });
    }
}
