// Replacement for the MuPDF viewer's MuPDFActivity (a renamed copy of a library that no artifact serves): a
// minimal PDF viewer on android.graphics.pdf.PdfRenderer. It shows the file (a path or a file:/content: Uri
// in the Intent data) as a list of pages rendered to the screen width as they scroll into view.
package com.caldenex.askforexpert.mupdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class MuPDFActivity extends Activity {

    private ParcelFileDescriptor file;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        try {
            if (uri == null) {
                throw new IOException("no file");
            }
            file = uri.getScheme() == null || "file".equals(uri.getScheme())
                    ? ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY)
                    : getContentResolver().openFileDescriptor(uri, "r");
            renderer = new PdfRenderer(file);
            setTitle(uri.getLastPathSegment());
            ListView pages = new ListView(this);
            pages.setBackgroundColor(Color.GRAY);
            pages.setAdapter(new PageAdapter());
            setContentView(pages);
        } catch (IOException | RuntimeException e) {
            TextView message = new TextView(this);
            message.setGravity(Gravity.CENTER);
            message.setText("无法打开文件");
            setContentView(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
            // nothing left to release
        }
    }

    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(MuPDFActivity.this);
            image.setAdjustViewBounds(true);
            int width = Math.max(1, parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels);
            PdfRenderer.Page page = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            image.setImageBitmap(bitmap);
            return image;
        }
    }
}
