package app.ui;

/**
 * Marks the screen that shows the user's own profile and opens the profile setup screens from it
 * (MyProfileActivity). It has no members: the setup screens save through the server and the
 * profile screen rebuilds its texts from the stored data when it resumes.
 */
public interface ProfileSetupListener {
}
