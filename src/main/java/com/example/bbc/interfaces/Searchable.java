package com.example.bbc.interfaces;

import androidx.appcompat.widget.SearchView;

/**
 * Screens with a search view in their action bar.
 */
public interface Searchable extends SearchView.OnQueryTextListener, SearchView.OnCloseListener {
}
