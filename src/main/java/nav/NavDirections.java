package nav;

/** androidx.navigation's NavDirections, under the name the generated directions use. */
public interface NavDirections extends androidx.navigation.NavDirections {
}
