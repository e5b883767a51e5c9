-- Stand-in server (stubs/): the embedded database (H2) of the SQL service starts from this script.
-- SUB is the server subroutine that {call SUB(?)} reaches: it hands back its argument in capitals.
CREATE ALIAS IF NOT EXISTS SUB AS 'String sub(String s) { return s == null ? null : s.toUpperCase(); }';
