// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (not served).
package initialization;

public interface InitializationListener {
    void onInitialized();
}
