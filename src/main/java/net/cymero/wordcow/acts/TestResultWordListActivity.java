/*
 * Shows the words of a finished listening, spelling or selection test. The test screens start it
 * with the extras "title" (the test's toolbar title), "type" (1 favorite, 2 confusion, 3
 * remembered), "word_list" (Parcels.wrap of the first round's words of that type) and
 * "word_number" (how many words the test drew).
 */
package net.cymero.wordcow.acts;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.cymero.wordcow.R;
import net.cymero.wordcow.adapter.WordListAdapter;

import org.parceler.Parcels;

public class TestResultWordListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result_word_list);

        int type = getIntent().getIntExtra("type", 1);
        int wordNumber = getIntent().getIntExtra("word_number", 5);
        List words = Parcels.unwrap(getIntent().getParcelableExtra("word_list"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setSubtitle(getString(R.string.test_result_word_number, wordNumber));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // WordListAdapter casts each row to the entity of the type, as the word list screen does.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WordListAdapter adapter = new WordListAdapter(R.layout.item_word_list, words, type);
        recyclerView.setAdapter(adapter);
        WordListActivity.setupRowListeners(this, adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WordListActivity.releasePlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
