/*
 * Launches the main activity under Robolectric and waits until the application has loaded its
 * product groups. It then prints every visible non-empty text under the page content and renders
 * that content into a PNG. print walks the view tree depth first, so texts come out in child
 * order.
 */
package com.hn.dinggou;

import android.graphics.*;
import android.view.*;
import android.widget.*;
import java.io.FileOutputStream;
import org.junit.Test;

/** The start command (mvn -q test -Dtest=AppLaunch): prints the My page's texts, writes target/screen.png. */
public class AppLaunch extends ServerTest {

    @Test
    public void launchApp() throws Exception {
        launch();
        waitFor(() -> !app().isGroupEmpty());
        // The title view's parent is taken as the page root, so both the printout and the picture
        // cover the title and its siblings.
        View content = ((ViewGroup) page.findViewById(R.id.view_title).getParent());
        print(content);
        // Uses the laid-out size of the content; the native graphics mode on ServerTest makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Visibility is checked in the loop condition too, so children of a hidden group are
        // skipped along with the group.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
