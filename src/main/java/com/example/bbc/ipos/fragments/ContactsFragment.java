/*
 * Contact search and pick list, for the drawer and for callers that want a contact back. onCreate
 * reads the two flags from the host's intent, empties State.Instance.contacts and hands the intent
 * to handleIntent, which keeps the query in filterString. searchContacts runs that query through
 * State and refreshes the adapter, and onResume repeats it while a query is kept. Row taps either
 * open details or end the activity with a result through returnContact, which is also where
 * results from the edit and add screens lead. currentDeleteButton tracks the one visible delete
 * button, and taps, the add button and Back hide it first.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.example.bbc.adapters.ContactsAdapter;
import com.example.bbc.dataModels.Contact;
import com.example.bbc.interfaces.ListViewEventListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.interfaces.Searchable;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.IndividualPersonDetailsActivity;
import com.example.bbc.ipos.activities.IndividualPersonEditActivity;
import com.example.bbc.ipos.activities.LegalPersonDetailsActivity;
import com.example.bbc.ipos.activities.LegalPersonEditActivity;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Searches contacts into State.contacts and lists them. A tap opens the contact's details, or, when
 * the host's intent has "ShouldReturnContact", returns it to the host's caller as "Contact"; with
 * "ShouldCheckIfContactIsValidForInvoicing" a contact an invoice cannot take is edited first. A
 * long press shows one row's delete button at a time.
 */
public class ContactsFragment extends Fragment implements Searchable,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult treats both the same way and does
     * not check them.
     */
    static final int EDIT_CONTACT = 1;
    static final int ADD_CONTACT = 2;

    Activity activity;
    View view;
    ListView lvContacts;
    FloatingActionButton fabAddContacts;
    ContactsAdapter adapter;
    public SearchView searchView;
    String filterString;
    /**
     * Read from the host intent: end with a chosen contact instead of opening its details.
     */
    boolean shouldReturnContact;
    boolean shouldCheckIfContactIsValidForInvoicing;
    /** The delete button currently shown, or null. */
    Button currentDeleteButton;

    /**
     * The adapter calls this from a row's delete button with that row's position. The row leaves
     * State.Instance.contacts only after the server delete succeeds; on failure, the alert's
     * button hides the delete button.
     */
    ListViewEventListener listViewEventListener = new ListViewEventListener() {
        @Override
        public void onDeleteButtonClick(final int position) {
            State.Instance.deleteContact(activity, (Contact) adapter.getItem(position), new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                    hideDeleteButton();
                    // Removed by index, using the position the adapter handed over.
                    State.Instance.contacts.remove(position);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    Util.showSimpleAlert(activity, getString(R.string.GeneralError), error, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            hideDeleteButton();
                        }
                    });
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.MenuContacts);
        // Needed for onCreateOptionsMenu to run and add the search field.
        setHasOptionsMenu(true);
        Intent intent = activity.getIntent();
        if (intent != null) {
            shouldReturnContact = intent.getBooleanExtra("ShouldReturnContact", false);
            shouldCheckIfContactIsValidForInvoicing = intent.getBooleanExtra("ShouldCheckIfContactIsValidForInvoicing", false);
        }
        // A list from an earlier search is not shown again.
        State.Instance.contacts = new ArrayList<>();
        // When the intent is itself a search, adapter is still null here, so only the query is
        // kept and onResume runs it.
        handleIntent(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contacts, container, false);
        lvContacts = view.findViewById(R.id.lvContacts);
        fabAddContacts = view.findViewById(R.id.fabAddContacts);
        // The adapter gets the delete listener that its rows call.
        adapter = new ContactsAdapter(activity, listViewEventListener);
        lvContacts.setAdapter(adapter);
        lvContacts.setOnItemClickListener(this);
        lvContacts.setOnItemLongClickListener(this);
        fabAddContacts.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searching again on every resume shows edits and new contacts made meanwhile.
        if (filterString != null)
            searchContacts();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // With the host's searchable info, a submitted query comes back as an ACTION_SEARCH
        // intent, which handleIntent reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity.getComponentName()));
        // The fragment serves as both listeners through Searchable.
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
    }

    private void searchContacts() {
        State.Instance.searchContacts(activity, filterString, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object data, State.RequestType requestType) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(activity.getApplicationContext(), getString(R.string.ErrorDefaultMessage), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Public so the host can forward new search intents; a null intent or any other action is
     * ignored.
     */
    public void handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
            filterString = intent.getStringExtra(SearchManager.QUERY);
            // Before the view exists the search runs from onResume.
            if (adapter != null)
                searchContacts();
        }
    }

    // SearchView Listeners

    @Override
    public boolean onClose() {
        // Clearing the query stops onResume from searching, and the list is emptied with it.
        filterString = null;
        State.Instance.contacts.clear();
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false keeps the SearchView's normal behaviour; nothing is searched while
        // typing.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A query under three characters is consumed by returning true, so no search is launched;
        // e.g. "ab" is dropped and "abc" goes on.
        if (query.length() < 3)
            return true;
        // Returning false lets the SearchView send the search intent.
        searchView.clearFocus();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a delete button is showing, a tap only hides it and opens nothing.
        if (currentDeleteButton != null) {
            hideDeleteButton();
            return;
        }
        Contact contact = (Contact) adapter.getItem(position);
        // IsLegalPerson is a Boolean, and null counts as an individual.
        boolean isLegalPerson = contact.IsLegalPerson != null && contact.IsLegalPerson;
        Intent intent;
        if (shouldReturnContact) {
            // Without the invoicing check any contact goes back at once; with it, only a contact
            // that passes isValidForInvoicing does.
            if (!shouldCheckIfContactIsValidForInvoicing || contact.isValidForInvoicing()) {
                returnContact(contact);
                return;
            }
            // The contact comes back from its edit screen complete, then goes to the caller.
            Util.showToastMessage(activity.getApplicationContext(), getString(R.string.ShoppingCartContactMissingInfo), Toast.LENGTH_LONG);
            intent = new Intent(activity, isLegalPerson ? LegalPersonEditActivity.class : IndividualPersonEditActivity.class);
            intent.putExtra("Contact", contact);
            intent.putExtra("ShouldReturnContact", true);
            // The edit screen's result arrives in onActivityResult.
            startActivityForResult(intent, EDIT_CONTACT);
        } else {
            intent = new Intent(activity, isLegalPerson ? LegalPersonDetailsActivity.class : IndividualPersonDetailsActivity.class);
            // Details screens get only the id, as a string.
            intent.putExtra("ContactId", contact.ContactId.toString());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one delete button shows at a time, so the previous one is hidden first.
        if (currentDeleteButton != null)
            hideDeleteButton();
        // The row view's tag holds the adapter's ViewHolder, which has that row's delete button.
        currentDeleteButton = ((ContactsAdapter.ViewHolder) view.getTag()).btDelete;
        currentDeleteButton.setVisibility(View.VISIBLE);
        currentDeleteButton.setTag(position);
        // Returning true consumes the long press, so onItemClick does not fire as well.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabAddContacts) {
            if (currentDeleteButton != null)
                hideDeleteButton();
            // The dialog's two buttons choose an individual or a legal person.
            Util.showCustomAlert(activity, getString(R.string.GeneralNew), getString(R.string.ContactsFragmentNewContact),
                    getString(R.string.ContactsFragmentIndividual), (dialog, which) -> addContact(false),
                    getString(R.string.ContactsFragmentLegal), (dialog, which) -> addContact(true));
        }
    }

    private void addContact(boolean isLegalPerson) {
        Contact contact = new Contact();
        contact.IsLegalPerson = isLegalPerson;
        Intent intent = new Intent(activity, isLegalPerson ? LegalPersonEditActivity.class : IndividualPersonEditActivity.class);
        intent.putExtra("Contact", contact);
        intent.putExtra("IsNew", true);
        // The flag is passed on so a new contact can come back to this screen's caller.
        intent.putExtra("ShouldReturnContact", shouldReturnContact);
        startActivityForResult(intent, ADD_CONTACT);
    }

    /**
     * Results that were cancelled, or that come while nothing waits for a contact, change nothing
     * here; onResume refreshes the list instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A contact edited or added here goes on to the caller when one is waiting for it.
        if (resultCode == Activity.RESULT_OK && shouldReturnContact && data != null)
            returnContact((Contact) data.getSerializableExtra("Contact"));
    }

    private void returnContact(Contact contact) {
        // The chosen contact goes back as "Contact" and the host activity closes.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("Contact", contact));
        activity.finish();
    }

    /**
     * Callers check currentDeleteButton for null first; the button's position tag is cleared along
     * with it.
     */
    private void hideDeleteButton() {
        currentDeleteButton.setVisibility(View.GONE);
        currentDeleteButton.setTag(null);
        currentDeleteButton = null;
    }

    // Public Methods ==================================================================
    public boolean onBackPressed() {
        // Returns true when Back was used up hiding a delete button, and false when nothing was
        // done.
        if (currentDeleteButton != null) {
            hideDeleteButton();
            return true;
        }
        return false;
    }
}
