package com.pribetix.filevault.files.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribetix.filevault.files.adapter.BaseHideAdapter;
import com.pribetix.filevault.ui.BaseActivity;
import com.msmobile.filevault.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that list what is hidden in one box: the groups and hidden items of the
 * current group, an add button that opens the picker, and an edit mode (entered by a long press)
 * whose buttons unhide or delete the selected items. Back leaves edit mode, then the group, then
 * the screen. The list is reloaded on every resume, so items hidden by the picker show up.
 */
public abstract class BaseHideActivity extends BaseActivity implements BaseHideAdapter.OnListener {

    protected BaseHideAdapter adapter;
    protected TextView addButton;
    protected ProgressBar progressBar;
    protected int previewNameRes;

    private int titleRes;
    private int editTitleRes;
    private boolean editMode;
    private View editBar;
    private View restoreButton;
    private View deleteButton;
    private AppCompatCheckBox selectAllCheckBox;
    private TextView emptyText;
    /** Group ids from the root (-1) down to the group shown now. */
    private final List<Integer> groupPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupHeader();
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * Sets the list layout and binds the shared views; subclasses then set their labels.
     */
    protected void setupHeader() {
        setContentView(R.layout.activity_file_hide);
        setupViews();
    }

    protected void setupViews() {
        addButton = findViewById(R.id.hide_btn_add);
        progressBar = findViewById(R.id.progress);
        editBar = findViewById(R.id.hide_edit_bar);
        restoreButton = findViewById(R.id.hide_btn_restore);
        deleteButton = findViewById(R.id.hide_btn_delete);
        emptyText = findViewById(R.id.hide_txt_empty);
        selectAllCheckBox = findViewById(R.id.item_file_checkbox_all);
        addButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                adapter.selectAll(isChecked);
            }
        });
    }

    /**
     * The header shows title normally and editTitle in edit mode.
     */
    protected void setTitles(int title, int editTitle) {
        titleRes = title;
        editTitleRes = editTitle;
        setHeaderTitle(editMode ? editTitleRes : titleRes);
    }

    /**
     * Builds the services and the adapter, and sets the adapter on hide_view_list.
     */
    abstract void initList();

    public abstract void openPreview();

    /** Unhides the selected items. */
    protected abstract void restoreSelected();

    /** Deletes the selected items and their files. */
    protected abstract void deleteSelected();

    protected abstract void loadGroup(int groupId);

    /**
     * Called by loadGroup once the adapter holds the group's rows: keeps the path of open groups
     * and shows the empty text when the group holds nothing.
     */
    protected void showItems(List<?> groups, List<?> items) {
        int groupId = adapter.getGroupId();
        int index = groupPath.indexOf(groupId);
        if (index >= 0) {
            groupPath.subList(index + 1, groupPath.size()).clear();
        } else {
            groupPath.add(groupId);
        }
        boolean empty = (groups == null || groups.isEmpty()) && (items == null || items.isEmpty());
        emptyText.setText(previewNameRes);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Edit mode swaps the add button for the restore/delete/select-all bar and the title for the
     * edit title. Either way the selection is cleared.
     */
    protected void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectAllCheckBox.setChecked(false);
        adapter.setEditMode(editMode);
        addButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        setHeaderTitle(editMode ? editTitleRes : titleRes);
    }

    /**
     * Reloads the group shown now (the root, -1, before any was loaded).
     */
    protected void refreshView() {
        loadGroup(adapter.getGroupId());
    }

    @Override
    public void onItemChecked(BaseHideAdapter.IEnable enable) {
        setEditMode(true);
        adapter.checkItem(enable);
        onSelectAllChanged(true);
    }

    /**
     * Restore and delete act only while something is selected.
     */
    @Override
    public void onSelectAllChanged(boolean anySelected) {
        restoreButton.setEnabled(anySelected);
        deleteButton.setEnabled(anySelected);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hide_btn_add) {
            openPreview();
        } else if (id == R.id.hide_btn_restore) {
            restoreSelected();
        } else if (id == R.id.hide_btn_delete) {
            deleteSelected();
            setEditMode(false);
            refreshView();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false);
        } else if (groupPath.size() > 1) {
            loadGroup(groupPath.get(groupPath.size() - 2));
        } else {
            super.onBackPressed();
        }
    }
}
