// A stand-in server for the app's central and store servers, used by tests and the start command.
// This class is one store's server: users.php, stores.php, directories.php, upload.php and
// albums.php under <store URL>/pa_designer/pa_mobapp/, the data's images under
// /pa_designer/images/ and the uploaded photos under /pa_designer/uploads/. Users, tokens and
// directories live in memory; uploads live in the server's temp directory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StandInServer.ok;
import static stubserver.StandInServer.refuse;

/**
 * Serves one store's requests by path: image and upload prefixes return files (upload names must
 * pass the server's safeName check), and the API prefix is dispatched on the file name and then on
 * the servicename parameter, with unknown ones refused. authenticateUser gives out a random
 * 32-hex-digit token, and every directory, album and upload call needs that token together with
 * the matching userid; logout drops all of that user's tokens. An upload must run init, then bytes
 * written at given offsets, then optionally the MD5 check, then end, which either discards the
 * temp file or moves it to the photos folder under the next shared photo id and files it in one
 * directory or album. User, directory and photo ids come from counters on the shared server, and
 * seeded albums are checked by checkAlbum when the store is built, so a bad data file fails at
 * startup.
 */
final class StoreService {

    private static final String API = "/pa_designer/pa_mobapp/";
    private static final String IMAGES = "/pa_designer/images/";
    private static final String UPLOADS = "/pa_designer/uploads/";
    private static final SecureRandom RANDOM = new SecureRandom();

    final String name;
    final String url;
    final String host;
    final String uniqueCode;
    final String authKey;
    final String tagline;
    final String logo;
    private final String resetLink;
    private final JsonObject texts;
    private final String helpHtml;
    private final String contactHtml;

    private final StandInServer server;
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Path incomingDir;
    private final Path photosDir;

    private static final class User {
        long id;
        String firstname, lastname, email, mobile, password;
        final List<Directory> directories = new ArrayList<>();
        final List<Album> albums = new ArrayList<>();
    }

    private static final class Directory {
        long id;
        String name;
        final List<String> photoUrls = new ArrayList<>();
    }

    private static final class Album {
        JsonObject fields;      // the data file's entry
        int uploadedPhotos;     // photos added through uploadImageEnd
    }

    StoreService(StandInServer server, JsonObject cfg, Path workDir) throws IOException {
        this.server = server;
        name = cfg.get("name").getAsString();
        url = cfg.get("url").getAsString().replaceAll("/+$", "");
        host = URI.create(url).getHost().toLowerCase(Locale.ROOT);
        uniqueCode = cfg.get("uniquecode").getAsString();
        authKey = cfg.get("authkey").getAsString();
        tagline = cfg.get("tagline").getAsString();
        logo = cfg.get("logo").getAsString();
        resetLink = cfg.get("resetLink").getAsString();
        texts = cfg.getAsJsonObject("texts");
        helpHtml = cfg.get("helpHtml").getAsString();
        contactHtml = cfg.get("contactHtml").getAsString();
        incomingDir = Files.createDirectories(workDir.resolve(host).resolve("incoming"));
        photosDir = Files.createDirectories(workDir.resolve(host).resolve("photos"));
        for (JsonElement e : cfg.getAsJsonArray("users")) {
            users.add(seededUser(e.getAsJsonObject()));
        }
    }

    private User seededUser(JsonObject u) {
        User user = new User();
        user.id = server.nextUserId.getAndIncrement();
        user.firstname = u.get("firstname").getAsString();
        user.lastname = u.get("lastname").getAsString();
        user.email = u.get("email").getAsString();
        user.mobile = u.get("mobile").getAsString();
        user.password = u.get("password").getAsString();
        if (u.has("directories")) {
            for (JsonElement e : u.getAsJsonArray("directories")) {
                JsonObject d = e.getAsJsonObject();
                Directory dir = new Directory();
                dir.id = server.nextDirectoryId.getAndIncrement();
                dir.name = d.get("directoryname").getAsString();
                for (JsonElement photo : d.getAsJsonArray("photos")) {
                    dir.photoUrls.add(imageUrl(photo.getAsString()));
                }
                user.directories.add(dir);
            }
        }
        if (u.has("albums")) {
            for (JsonElement e : u.getAsJsonArray("albums")) {
                Album album = new Album();
                album.fields = e.getAsJsonObject();
                checkAlbum(album.fields);
                user.albums.add(album);
            }
        }
        return user;
    }

    /**
     * The rule the app checks when it lists albums: "Greeting Cards" and "Posters" have as many
     * page images as pages, every other product four more. The product type must be numeric.
     */
    private static void checkAlbum(JsonObject a) {
        String product = a.get("product_title").getAsString();
        long pages = a.get("pages").getAsLong();
        long expected = product.equals("Greeting Cards") || product.equals("Posters") ? pages : pages + 4;
        int images = a.getAsJsonArray("pageImages").size();
        if (images != expected) {
            throw new IllegalArgumentException("album " + a.get("album_id") + " (" + product + ", " + pages
                    + " pages) has " + images + " page images, expected " + expected);
        }
        Integer.parseInt(a.get("predefined_product_type").getAsString());
    }

    static String normalUrl(String url) {
        return url.trim().replaceAll("/+$", "").toLowerCase(Locale.ROOT);
    }

    String imageUrl(String file) {
        return url + IMAGES + file;
    }

    StandInServer.Reply handle(String path, Map<String, String> p) throws IOException {
        if (path.startsWith(IMAGES)) return server.dataImage(path.substring(IMAGES.length()));
        if (path.startsWith(UPLOADS)) {
            String file = path.substring(UPLOADS.length());
            return StandInServer.safeName(file) ? StandInServer.image(photosDir.resolve(file)) : StandInServer.notFound();
        }
        if (!path.startsWith(API)) return StandInServer.notFound();
        String service = p.getOrDefault("servicename", "");
        switch (path.substring(API.length())) {
            case "users.php": return users(service, p);
            case "stores.php": return stores(service);
            case "directories.php": return directories(service, p);
            case "upload.php": return upload(service, p);
            case "albums.php": return albums(service, p);
            default: return StandInServer.notFound();
        }
    }

    private static StandInServer.Reply unknownService(String service) {
        return refuse("Unknown servicename: " + service);
    }

    private static String param(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    // ---- stores.php ----------------------------------------------------------------------------

    private StandInServer.Reply stores(String service) {
        switch (service) {
            case "getAppConstants": return ok("Store constants", texts);
            case "getStoreHelp": return ok("Store help", new JsonPrimitive(helpHtml));
            case "getStoreContactInfo": return ok("Store contact", new JsonPrimitive(contactHtml));
            default: return unknownService(service);
        }
    }

    // ---- users.php -----------------------------------------------------------------------------

    private StandInServer.Reply users(String service, Map<String, String> p) {
        switch (service) {
            case "createUser": return createUser(p);
            case "authenticateUser": return authenticate(p);
            case "forgotPassword": return ok("Open the link to reset your password.", new JsonPrimitive(resetLink));
            case "logout": return logout(p);
            default: return unknownService(service);
        }
    }

    private User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private StandInServer.Reply createUser(Map<String, String> p) {
        String email = param(p, "email");
        String password = p.getOrDefault("password", "");
        if (param(p, "firstname").isEmpty() || email.isEmpty() || password.isEmpty()) {
            return refuse("Please enter your first name, e-mail and password.");
        }
        if (userByEmail(email) != null) {
            return refuse("An account with this e-mail already exists.");
        }
        User user = new User();
        user.id = server.nextUserId.getAndIncrement();
        user.firstname = param(p, "firstname");
        user.lastname = param(p, "lastname");
        user.email = email;
        user.mobile = param(p, "mobile");
        user.password = password;
        users.add(user);
        JsonObject d = new JsonObject();
        d.addProperty("userid", user.id);
        return ok("Your account has been created. Please log in.", d);
    }

    private StandInServer.Reply authenticate(Map<String, String> p) {
        User user = userByEmail(param(p, "email"));
        if (user == null || !user.password.equals(p.getOrDefault("password", ""))) {
            return refuse("Wrong e-mail or password.");
        }
        byte[] raw = new byte[16];
        RANDOM.nextBytes(raw);
        String token = hex(raw);
        tokens.put(token, user);
        JsonObject tokenData = new JsonObject();
        tokenData.addProperty("access_token", token);
        JsonObject d = new JsonObject();
        d.addProperty("userid", user.id);
        d.addProperty("email", user.email);
        d.addProperty("fullname", (user.firstname + " " + user.lastname).trim());
        d.add("token_data", tokenData);
        return ok("Welcome, " + user.firstname + "!", d);
    }

    /** Ends every token of that user; an unknown or empty userid ends none. */
    private StandInServer.Reply logout(Map<String, String> p) {
        String userid = param(p, "userid");
        tokens.values().removeIf(u -> String.valueOf(u.id).equals(userid));
        return ok("You have been logged out.", null);
    }

    /** The user whose access_token this is, if the token belongs to the given userid; else null. */
    private User signedIn(Map<String, String> p) {
        User user = tokens.get(param(p, "access_token"));
        return user != null && String.valueOf(user.id).equals(param(p, "userid")) ? user : null;
    }

    private static final String BAD_TOKEN = "Your session has expired. Please log in again.";

    // ---- directories.php -----------------------------------------------------------------------

    private StandInServer.Reply directories(String service, Map<String, String> p) {
        User user = signedIn(p);
        switch (service) {
            case "getUserDirectory":
                if (user == null) return refuse(BAD_TOKEN);
                JsonArray list = new JsonArray();
                for (Directory d : user.directories) {
                    JsonObject o = new JsonObject();
                    o.addProperty("directoryid", d.id);
                    o.addProperty("directoryname", d.name);
                    o.addProperty("imagecount", d.photoUrls.size());
                    list.add(o);
                }
                return ok("Directories", list);
            case "getDirectoryPhotos": {
                if (user == null) return refuse(BAD_TOKEN);
                Directory dir = directory(user, param(p, "directoryid"));
                if (dir == null) return refuse("This directory does not exist.");
                JsonArray photos = new JsonArray();
                for (String u : dir.photoUrls) {
                    JsonObject o = new JsonObject();
                    o.addProperty("image_name", u);
                    photos.add(o);
                }
                return ok("Directory photos", photos);
            }
            case "createUserDirectory": {
                if (user == null) return refuse(BAD_TOKEN);
                String dirName = param(p, "directoryname");
                if (dirName.isEmpty()) return refuse("Please enter a directory name.");
                Directory dir = new Directory();
                dir.id = server.nextDirectoryId.getAndIncrement();
                dir.name = dirName;
                user.directories.add(dir);
                JsonObject d = new JsonObject();
                d.addProperty("directoryid", String.valueOf(dir.id));
                return ok("Directory created.", d);
            }
            case "editUserDirectory": {
                if (user == null) return refuse(BAD_TOKEN);
                Directory dir = directory(user, param(p, "directoryid"));
                if (dir == null) return refuse("This directory does not exist.");
                String dirName = param(p, "directoryname");
                if (dirName.isEmpty()) return refuse("Please enter a directory name.");
                dir.name = dirName;
                return ok("Directory renamed.", null);
            }
            default:
                return unknownService(service);
        }
    }

    private static Directory directory(User user, String id) {
        for (Directory d : user.directories) {
            if (String.valueOf(d.id).equals(id)) return d;
        }
        return null;
    }

    private static Album album(User user, String id) {
        for (Album a : user.albums) {
            if (a.fields.get("album_id").getAsString().equals(id)) return a;
        }
        return null;
    }

    // ---- upload.php ----------------------------------------------------------------------------

    /** The temp file that collects the bytes of (user, imagename). */
    private Path incoming(User user, String imageName) {
        return incomingDir.resolve(user.id + "-" + hex(imageName.getBytes(StandardCharsets.UTF_8)));
    }

    private static final List<String> UPLOAD_STEPS =
            Arrays.asList("uploadImageInit", "uploadImageBytes", "uploadGetImageinfo", "uploadImageEnd");

    private StandInServer.Reply upload(String service, Map<String, String> p) throws IOException {
        if (!UPLOAD_STEPS.contains(service)) return unknownService(service);
        User user = signedIn(p);
        if (user == null) return refuse(BAD_TOKEN);
        String imageName = p.getOrDefault("imagename", "");
        if (imageName.isEmpty()) return refuse("No image name given.");
        Path temp = incoming(user, imageName);
        switch (service) {
            case "uploadImageInit":
                Files.write(temp, new byte[0]);
                return ok("Upload started.", null);
            case "uploadImageBytes": {
                if (!Files.exists(temp)) return refuse("This upload was not started.");
                long offset;
                byte[] bytes;
                try {
                    offset = Long.parseLong(param(p, "offset"));
                    bytes = Base64.getMimeDecoder().decode(p.getOrDefault("bytesarray", ""));
                } catch (IllegalArgumentException e) {
                    return refuse("Bad offset or bytes.");
                }
                if (offset < 0) return refuse("Bad offset or bytes.");
                try (RandomAccessFile f = new RandomAccessFile(temp.toFile(), "rw")) {
                    f.seek(offset);
                    f.write(bytes);
                }
                return ok("Bytes received.", null);
            }
            case "uploadGetImageinfo":
                if (!Files.exists(temp)) return refuse("This upload was not started.");
                return ok("Image info", new JsonPrimitive(md5(Files.readAllBytes(temp))));
            case "uploadImageEnd":
                return endUpload(user, temp, imageName, p);
            default:
                return unknownService(service);
        }
    }

    /** "true" files the photo in the directory (directoryid != 0) or album (albumid != 0). */
    private StandInServer.Reply endUpload(User user, Path temp, String imageName, Map<String, String> p) throws IOException {
        if (!Files.exists(temp)) return refuse("This upload was not started.");
        if (!"true".equals(param(p, "uploadverify"))) {
            Files.delete(temp);
            return ok("Upload discarded.", null);
        }
        String directoryId = param(p, "directoryid");
        String albumId = param(p, "albumid");
        Directory dir = null;
        Album album = null;
        if (!directoryId.isEmpty() && !directoryId.equals("0")) {
            dir = directory(user, directoryId);
            if (dir == null) return refuse("This directory does not exist.");
        } else if (!albumId.isEmpty() && !albumId.equals("0")) {
            album = album(user, albumId);
            if (album == null) return refuse("This album does not exist.");
        } else {
            return refuse("No directory or album given.");
        }
        String ext = imageName.contains(".") ? imageName.substring(imageName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String file = server.nextPhotoId.getAndIncrement() + "." + (ext.matches("[a-z0-9]{1,5}") ? ext : "jpg");
        Files.move(temp, photosDir.resolve(file), StandardCopyOption.REPLACE_EXISTING);
        if (dir != null) {
            dir.photoUrls.add(url + UPLOADS + file);
        } else {
            album.uploadedPhotos++;
        }
        return ok("Upload complete.", null);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- albums.php ----------------------------------------------------------------------------

    private StandInServer.Reply albums(String service, Map<String, String> p) {
        User user = signedIn(p);
        switch (service) {
            case "getAlbumList": {
                if (user == null) return refuse(BAD_TOKEN);
                JsonArray list = new JsonArray();
                for (Album a : user.albums) list.add(albumJson(a));
                return ok("Albums", list);
            }
            case "getAlbumDetail": {
                if (user == null) return refuse(BAD_TOKEN);
                Album a = album(user, param(p, "albumid"));
                return a == null ? refuse("This album does not exist.") : ok("Album", albumJson(a));
            }
            default:
                return unknownService(service);
        }
    }

    private JsonObject albumJson(Album album) {
        JsonObject f = album.fields;
        JsonObject o = new JsonObject();
        o.addProperty("album_id", f.get("album_id").getAsLong());
        o.addProperty("album_name", f.get("album_name").getAsString());
        o.addProperty("pages", f.get("pages").getAsLong());
        o.addProperty("product_title", f.get("product_title").getAsString());
        o.addProperty("size_title", f.get("size_title").getAsString());
        o.addProperty("size_width", f.get("size_width").getAsFloat());
        o.addProperty("size_height", f.get("size_height").getAsFloat());
        o.addProperty("photos", f.get("photos").getAsLong() + album.uploadedPhotos);
        o.addProperty("predefined_product_type", f.get("predefined_product_type").getAsString());
        o.addProperty("cover_jpeg_url", imageUrl(f.get("cover").getAsString()));
        o.addProperty("updated", f.get("updated").getAsString());
        o.addProperty("last_modified_date", f.get("last_modified_date").getAsLong());
        JsonArray urls = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("pageImages")) {
            JsonObject page = e.getAsJsonObject();
            JsonObject u = new JsonObject();
            u.addProperty("url", imageUrl(page.get("file").getAsString()));
            u.addProperty("filetime", page.get("filetime").getAsLong());
            urls.add(u);
        }
        JsonObject preview = new JsonObject();
        preview.add("urls", urls);
        o.add("previewHttpImages", preview);
        return o;
    }
}
