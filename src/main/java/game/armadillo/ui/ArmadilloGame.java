/*
 * Supplies a LoadingScreen as the first screen.
 */
package game.armadillo.ui;

public class ArmadilloGame extends AndroidGame {

    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }

}
