package com.example.bbc.interfaces;

public interface ListViewEventListener {
    /**
     * position is the row index in the list.
     */
    void onDeleteButtonClick(int position);
}
