// The start: does the Android host's part under Robolectric, and no more. It launches the
// launcher activity that the manifest declares and prints what its first screen shows. Not a
// test, and not run by the test command; the README's run command starts it.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivadex.multifunctio.horoscope.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + launch.getComponent().getShortClassName());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pager).getParent()).getChildAt(1);
        int main = context.getResources().getColor(R.color.main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            System.out.println("tab: " + tab.getText() + (tab.getCurrentTextColor() == main ? "  (selected)" : ""));
        }
        GridView gv = activity.findViewById(R.id.gv);
        for (int i = 0; i < gv.getChildCount(); i++) {
            System.out.println(((TextView) gv.getChildAt(i).findViewById(R.id.tv1)).getText() + "  "
                    + ((TextView) gv.getChildAt(i).findViewById(R.id.tv2)).getText());
        }
    }
}
