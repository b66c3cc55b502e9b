CREATE TABLE user (id TEXT PRIMARY KEY, first TEXT NOT NULL DEFAULT '', last TEXT NOT NULL DEFAULT '', name TEXT NOT NULL DEFAULT '', image TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '');
CREATE TABLE mediaext (id TEXT PRIMARY KEY, name TEXT NOT NULL DEFAULT '', type TEXT NOT NULL DEFAULT '', "desc" TEXT NOT NULL DEFAULT '', url TEXT NOT NULL DEFAULT '', stop TEXT NOT NULL DEFAULT '', metaid1 TEXT NOT NULL DEFAULT '');
CREATE TABLE profile (tbl TEXT, type TEXT, tid TEXT, ext TEXT, perm TEXT, val TEXT, PRIMARY KEY (tbl, type, tid));
INSERT INTO user (id, first, last, name, image, email) VALUES
 ('u1', 'Ana', 'Ortiz', 'Ana Ortiz', 'file:///android_asset/images/photo.png', 'ana@example.org'),
 ('u2', 'Bruno', 'Lang', 'Bruno Lang', '', 'bruno@example.org'),
 ('u3', 'Chloé', 'Martin', 'Chloé Martin', '', 'chloe@example.org');
INSERT INTO mediaext (id, name, type, "desc", url, stop, metaid1) VALUES
 ('m1', 'Welcome to SWE13', 'int/html', '<meta name="nav" content="StayOnPage"><img src="##RES_IMG_PATH##/photo.png"><p>See the <a href="urn:norbera:all:media:view:m2">handbook</a> and the <a href="urn:norbera:all:network:filter:msg">attendees</a>.</p>', '', '', 'Keynote'),
 ('m2', 'Conference Handbook', 'int/pdf', '<p>Rooms and times.</p>', 'https://example.org/swe13/handbook.pdf', '2099-12-31', 'Guides'),
 ('m3', 'Last Year''s Papers', 'int/html', '<meta name="nav" content="NoHeader"><p>Closed.</p>', 'https://example.org/swe12/papers.pdf', '2013-12-31', '');
