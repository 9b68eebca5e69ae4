/*
 * Test screen that picks one of a fixed list of poster packages at random and shows it as a
 * puzzle. initData pairs each id with its zip URL, then checks whether an unpacked directory named
 * after the chosen id already exists under the poster directory. If it does, a PuzzleFragment
 * showing that directory is placed in R.id.container; otherwise the zip is requested through
 * DownloadCallback. PuzzleFragment reads PuzzleInfo.xml from the directory twice, once for the
 * puzzle size and photo count and once for the photo entries, and passes both to CustomImageView
 * before initPuzzle.
 */
package com.fendezo.ixuanzhuang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.PuzzleItem;
import com.fendezo.ixuanzhuang.parser.XmlParser;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.ui.CustomImageView;
import com.hike.libary.activity.AbstractFragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainTestActivity extends AbstractFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_main);
    }

    /**
     * Returns 0 because this screen places its fragment directly into R.id.container.
     */
    @Override
    public int getContainerId() {
        return 0;
    }

    /**
     * Overrides Context.getCacheDir, so callers asking this activity for a cache directory get
     * null.
     */
    @Override
    public File getCacheDir() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
        // ids[i] and urls[i] must stay in step: each URL ends in its id plus ".zip" under a
        // numbered folder.
        String[] ids = { "200110009", "200210009", "200210008", "200210037", "200120001", "200120012", "200120024", "200120026",
                "200120027", "200220007", "200220008", "200120007", "200220004", "200130010", "200230005", "200140021", "200240010",
                "200250014", "200150015" };
        String poster = AppConstants.ApiUrls.getPosterUrl();
        String[] urls = { poster + "1/200110009.zip", poster + "1/200210009.zip",
                poster + "1/200210008.zip", poster + "1/200210037.zip", poster + "2/200120001.zip",
                poster + "2/200120012.zip", poster + "2/200120024.zip", poster + "2/200120026.zip",
                poster + "2/200120027.zip", poster + "2/200220007.zip", poster + "2/200220008.zip",
                poster + "2/200120007.zip", poster + "2/200220004.zip", poster + "3/200130010.zip",
                poster + "3/200230005.zip", poster + "4/200140021.zip", poster + "4/200240010.zip",
                poster + "5/200250014.zip", poster + "5/200150015.zip" };
        // Its size bounds the random pick below and equals ids.length.
        List<PuzzleItem> puzzles = new ArrayList<PuzzleItem>();
        for (int i = 0; i < ids.length; i++) {
            PuzzleItem puzzle = new PuzzleItem();
            puzzle.setId(ids[i]);
            puzzle.setUrl(urls[i]);
            puzzles.add(puzzle);
        }
        Random r = new Random();
        // With 19 entries, nextInt returns 0 to 18, a valid index into both arrays.
        int index = r.nextInt(puzzles.size());
        File targetDir = FileUtils.getPosterDir();
        String url = urls[index];
        String fileName = ids[index] + ".zip";
        // The unpacked directory has no extension, for example "<posterDir>/200110009", while the
        // download target below is "200110009.zip".
        File targetFile = new File(targetDir.getAbsolutePath() + File.separator + ids[index]);
        if (targetFile.exists()) {
            PuzzleFragment puzzleFragment = new PuzzleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("fileDir", targetFile.getAbsolutePath());
            puzzleFragment.setArguments(bundle);
            replaceFragment(puzzleFragment, R.id.container);
        } else {
            File destFile = new File(targetDir.getAbsolutePath(), fileName);
            // DownloadCallback receives the zip file (passed twice), the poster directory and the
            // unpacked directory path.
            getApiClient().get(context, url, new DownloadCallback(this, destFile, destFile, targetDir, targetFile));
        }
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Fragment that builds a puzzle view from the directory given in its "fileDir" argument.
     */
    public static class PuzzleFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int width = 0;
            int height = 0;
            int photoAmount = 0;
            View contentView = inflater.inflate(R.layout.test_fragment_main, container, false);
            Bundle bundle = getArguments();
            // The arguments bundle must be set; without it getArguments returns null and this line
            // throws.
            String fileDir = bundle.getString("fileDir");
            File puzzleXml = new File(fileDir + "/PuzzleInfo.xml");
            try {
                List<HashMap<String, String>> puzzleList = XmlParser.parse(new FileInputStream(puzzleXml), "puzzle");
                // Each puzzle entry overwrites the previous one, so only the last entry's values
                // are used; if parsing fails they stay 0. A missing attribute makes parseInt throw
                // NumberFormatException, which the IOException handler does not catch.
                for (HashMap<String, String> puzzle : puzzleList) {
                    width = Integer.parseInt(puzzle.get("width"));
                    height = Integer.parseInt(puzzle.get("height"));
                    photoAmount = Integer.parseInt(puzzle.get("photoAmount"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            List<HashMap<String, String>> imgInfo = null;
            try {
                // A fresh stream is opened for the second pass; on IOException imgInfo stays null
                // and is still passed to the view.
                imgInfo = XmlParser.parse(new FileInputStream(puzzleXml), "photoPuzzle");
            } catch (IOException e) {
                e.printStackTrace();
            }

            CustomImageView customImageView = (CustomImageView) contentView.findViewById(R.id.custom_image);
            // Size, count, photo entries and path are all set before initPuzzle builds the puzzle.
            customImageView.setPuzzleSize(width, height);
            customImageView.setSize(photoAmount);
            customImageView.setImgInfo(imgInfo);
            customImageView.setFilePath(fileDir);
            customImageView.initPuzzle();
            customImageView.setoClickListener(new ToastProgressListener(this));
            return contentView;
        }
    }
}
